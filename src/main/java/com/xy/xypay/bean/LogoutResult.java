package com.xy.xypay.bean;

/**
 * What the exit dialog gives the game: code 1001 exit, 1002 recharge.
 */
public class LogoutResult {
	/**
	 * Only code can be read back; message and openUid have setters only.
	 */
	private int code;
	private String message;
	private String openUid;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}
}
