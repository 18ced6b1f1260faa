package com.xy.xypay.bean;

/**
 * Request of changeNick; RPCService posts the fields by name.
 */
public class ChangeNickBean {
	/**
	 * Each field name is its posted key, so renaming one changes the request.
	 */
	private final String uid;
	private final String nick;
	private final String token;

	public ChangeNickBean(String uid, String nick, String token) {
		this.uid = uid;
		this.nick = nick;
		this.token = token;
	}
}
