package com.dralavio.qmqj.android.xy.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat api WXEntryActivity hands its launching intent to; Unity's scripts call Init
 * first, like the bridges' Init.
 */
public class WXSDKManager {
    /**
     * APP_ID is fixed when the class loads; Init passes it as is.
     */
    static final String APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI api;

    public static void Init(Activity act) {
        // api stays null until Init runs, and every call replaces it with a new instance.
        api = WXAPIFactory.createWXAPI(act, APP_ID);
    }
}
