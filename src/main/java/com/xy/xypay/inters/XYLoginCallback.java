package com.xy.xypay.inters;

import com.xy.xypay.bean.LoginResult;

/**
 * Receives the outcome of XYPaySDK.login.
 */
public interface XYLoginCallback {
	void onLogin(LoginResult loginResult);
}
