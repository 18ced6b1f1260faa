package com.xy.xypay.bean;

/**
 * Request of login; RPCService posts the fields by name.
 */
public class LoginBean {
	private final String username;
	private final String password;
	private final String appid;
	/**
	 * sid is an int, unlike the string fields. Each field name is its posted key.
	 */
	private final int sid;

	public LoginBean(String username, String password, String appid, int sid) {
		this.username = username;
		this.password = password;
		this.appid = appid;
		this.sid = sid;
	}
}
