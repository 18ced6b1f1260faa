/*
 * Stand-in for the iapppay payment SDK (com.iapppay.*); not the vendor's code.
 * Told the result of a payment.
 */
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
