package com.xy.xypay.inters;

import com.xy.xypay.bean.PayArgsCheckResult;

/**
 * Receives the check of a payment's arguments and the payment's final status.
 */
public interface XYPayCallback {
	void onPayFinished(int code);

	void onStart(PayArgsCheckResult payArgsCheckResult);
}
