package com.xy.xypay.bean;

/**
 * Request of checkLogin; RPCService posts the fields by name.
 */
public class CheckLoginBean {
	/**
	 * Each field name is its posted key. Unset fields stay null.
	 */
	private String uid;
	private String token;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
