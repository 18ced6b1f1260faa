package com.xy.xypay.bean;

/**
 * The outcome of XYPaySDK.pay's argument check.
 */
public class PayArgsCheckResult {
	private final boolean passed;
	private final String message;

	public PayArgsCheckResult(boolean passed, String message) {
		this.passed = passed;
		this.message = message;
	}

	public boolean isPassed() {
		return passed;
	}

	public String getMessage() {
		return message;
	}
}
