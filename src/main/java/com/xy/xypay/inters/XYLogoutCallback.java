package com.xy.xypay.inters;

import com.xy.xypay.bean.LogoutResult;

/**
 * Receives the choice made in the exit dialog (DialogUtils.doLogout).
 */
public interface XYLogoutCallback {
	void onLogout(LogoutResult logoutResult);
}
