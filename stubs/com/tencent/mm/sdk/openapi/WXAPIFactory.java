/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); not the vendor's code.
 * Makes the api object for an app id (see IWXAPI for the intent extras it reads); prints one line
 * per call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        System.out.println("WeChat api created for " + appId);
        return new IWXAPI() {
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    int code = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    System.out.println("WeChat response errCode=" + code);
                    handler.onResp(new BaseResp(code));
                    return true;
                }
                if (intent.hasExtra(EXTRA_TYPE)) {
                    int type = intent.getIntExtra(EXTRA_TYPE, 0);
                    System.out.println("WeChat request type=" + type);
                    handler.onReq(new BaseReq(type));
                    return true;
                }
                return false;
            }
        };
    }
}
