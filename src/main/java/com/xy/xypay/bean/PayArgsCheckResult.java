package com.xy.xypay.bean;

/**
 * The outcome of XYPaySDK.pay's argument check.
 */
public class PayArgsCheckResult {
	private final String message;

	/**
	 * message is fixed at construction and may be null.
	 */
	public PayArgsCheckResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
