/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Told the result of the sign-in screen.
 */
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

public interface CallBackListener {
    void onLoginSuccess(Activity loginActivity, Account account);

    void onLoginError(Activity loginActivity, LoginErrorMsg msg);

    void onError(Activity loginActivity, ErrorMsg msg);
}
