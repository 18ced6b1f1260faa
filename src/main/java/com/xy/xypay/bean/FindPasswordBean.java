package com.xy.xypay.bean;

/**
 * Request of findPassword (no code: send one); RPCService posts the fields by name.
 */
public class FindPasswordBean {
	/**
	 * Each field name is its posted key, so renaming one changes the request.
	 */
	private final String type;
	private final String phone;
	private final String code;
	private final String newpass;

	public FindPasswordBean(String type, String phone, String code, String newpass) {
		this.type = type;
		this.phone = phone;
		this.code = code;
		this.newpass = newpass;
	}
}
