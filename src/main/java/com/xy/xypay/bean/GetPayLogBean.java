package com.xy.xypay.bean;

/**
 * Request of getPayLog; RPCService posts the fields by name.
 */
public class GetPayLogBean {
	/**
	 * Each field name is its posted key, so renaming one changes the request.
	 */
	private final String uid;
	private final String token;

	public GetPayLogBean(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}
}
