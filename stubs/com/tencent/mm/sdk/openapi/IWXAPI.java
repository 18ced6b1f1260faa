/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); not the vendor's code.
 * handleIntent reads what WeChat sent from the launching intent's extras: an int "errCode" is a
 * response (onResp), else an int "type" is a request (onReq); it returns false when neither is there.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    String EXTRA_ERR_CODE = "errCode";
    String EXTRA_TYPE = "type";

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
