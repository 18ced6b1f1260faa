package com.xy.xypay.bean;

/**
 * Request of the page-address calls (history, forum, gift); RPCService posts the fields by name.
 */
public class ForumBean {
	/**
	 * Each field name is its posted key. Unset fields stay null.
	 */
	private String appid;
	private String uid;
	private String token;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
