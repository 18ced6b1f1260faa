/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Sign-in answers at once with an account the stand-in makes (user id "yyh<n>" from a counter,
 * a fresh UUID ticket); the splash ends at once; the account centre is kept open (its listener in
 * accountCenter) until userLogout() plays the user pressing its logout. Each call prints one line.
 */
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ChangeUserCallback;

import java.util.UUID;

public class AccountManager {
    private static int count;
    public static boolean splashShown;
    /** Listener of the open account centre; null when none is open. */
    public static AccountCenterListener accountCenter;

    static Account newAccount() {
        return new Account("yyh" + (++count), UUID.randomUUID().toString());
    }

    public static void openYYHSplash(Activity act, int mode, long millis, SplashListener listener) {
        splashShown = true;
        System.out.println("YYH splash shown");
        listener.onAnimOver();
    }

    public static void openYYHLoginActivity(Activity act, int mode, CallBackListener listener, boolean option) {
        Account account = newAccount();
        System.out.println("YYH login " + account.userId);
        listener.onLoginSuccess(act, account);
    }

    public static void changeUser(Activity act, ChangeUserCallback callback) {
        Account account = newAccount();
        System.out.println("YYH account changed to " + account.userId);
        callback.updateViewByAccount(account);
    }

    public static void openYYHAccountCenter(Activity act, int mode, boolean option,
            AccountCenterListener listener, AccountCenterOpenShopListener shopListener) {
        accountCenter = listener;
        System.out.println("YYH account centre shown");
    }

    /** The user presses logout in the open account centre. */
    public static void userLogout() {
        AccountCenterListener l = accountCenter;
        accountCenter = null;
        System.out.println("YYH account centre logout");
        if (l != null) {
            l.onLogout();
        }
    }
}
