/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); not the vendor's code.
 * Told the request or response handleIntent found.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
