package com.xy.xypay.bean;

/**
 * Request of boundMobile (no code: send one); RPCService posts the fields by name.
 */
public class BoundMobileBean {
	/**
	 * Each field name is its posted key, so renaming a field renames what the server receives.
	 */
	private final String uid;
	private final String phone;
	private final String token;
	private final String code;

	public BoundMobileBean(String uid, String phone, String token, String code) {
		this.uid = uid;
		this.phone = phone;
		this.token = token;
		this.code = code;
	}
}
