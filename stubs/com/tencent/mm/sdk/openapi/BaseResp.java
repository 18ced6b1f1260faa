/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); not the vendor's code.
 * A response from WeChat: errCode (the launching intent's int extra IWXAPI.EXTRA_ERR_CODE,
 * "errCode"): 0 success, -2 cancelled, others failures.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
