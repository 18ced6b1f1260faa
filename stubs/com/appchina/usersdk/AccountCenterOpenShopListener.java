/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Asked when the user opens the shop from the account centre.
 */
package com.appchina.usersdk;

import android.app.Activity;

public interface AccountCenterOpenShopListener {
    boolean openShop(Activity accountCenterActivity);
}
