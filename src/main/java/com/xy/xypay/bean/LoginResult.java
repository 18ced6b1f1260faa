package com.xy.xypay.bean;

/**
 * What a sign-in gives the game: code 1001 ok, 1002 failed, 1003 bad APP_KEY.
 */
public class LoginResult {
	/**
	 * code is 0 until set, which is none of the documented codes.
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

	/**
	 * openUid can be read back. message has a setter but no getter.
	 */
	public String getOpenUid() {
		return openUid;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}
}
