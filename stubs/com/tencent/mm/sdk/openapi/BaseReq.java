/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); not the vendor's code.
 * A request from WeChat, of a type (the launching intent's int extra IWXAPI.EXTRA_TYPE, "type").
 */
package com.tencent.mm.sdk.openapi;

public class BaseReq {
    private final int type;

    public BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
