/*
 * Stand-in for the iapppay payment SDK (com.iapppay.*); not the vendor's code.
 * A billing service, so plain: init only records itself; startPay keeps the signed parameter
 * string it got (lastPayParams) and answers unpaid at once (PAY_UNPAID). Each call prints one line.
 */
package com.iapppay.mpay.ifmgr;

import android.app.Activity;

public class SDKApi {
    public static final int PAY_UNPAID = 1;
    public static boolean initialised;
    public static String lastPayParams;

    public static void init(Activity act, int mode, String option) {
        initialised = true;
        System.out.println("iapppay initialised");
    }

    public static void startPay(Activity act, String signedParams, IPayResultCallback callback) {
        lastPayParams = signedParams;
        System.out.println("iapppay pay started " + signedParams + " -> unpaid");
        callback.onPayResult(PAY_UNPAID, null, "unpaid");
    }
}
