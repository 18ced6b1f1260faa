package com.unionpay.mobile.android.global;

import android.content.res.Resources;

/**
 * Sizes shared by the library's views.
 */
public class GlobalConfig {

    /**
     * Height of one card-list row in px: 48dp at the device's density.
     */
    public static int listItemHeight =
            (int)(48 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
}
