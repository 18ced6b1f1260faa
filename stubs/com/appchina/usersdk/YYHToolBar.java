/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * The floating toolbar: one instance whose shown/hidden state isShowing() reads; show and hide
 * print one line each.
 */
package com.appchina.usersdk;

import android.app.Activity;

public class YYHToolBar {
    private static YYHToolBar instance;
    private boolean showing;

    public static YYHToolBar getInstance(Activity act, int place, int x, int y, boolean option1,
            AccountCenterListener listener, boolean option2, AccountCenterOpenShopListener shopListener,
            boolean option3) {
        if (instance == null) {
            instance = new YYHToolBar();
        }
        return instance;
    }

    public void show() {
        showing = true;
        System.out.println("YYH toolbar shown");
    }

    public void hide() {
        showing = false;
        System.out.println("YYH toolbar hidden");
    }

    public boolean isShowing() {
        return showing;
    }
}
