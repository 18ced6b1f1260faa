package com.xy.xypay.bean;

/**
 * Request of pwdReg, mobReg and mobLogin (type "account" or "mob"; no code: send one); RPCService
 * posts the fields by name.
 */
public class RegBean {
	private String eq;
	private String appid;
	private String pwd;
	private int source;
	private String type;
	private String macaddr;
	private String username;
	private String phone;
	private String code;
	/**
	 * One bean serves three requests, and each sets only its own fields. The others stay null, and
	 * ts and source stay 0.
	 */
	private long ts;

	public void setEq(String eq) {
		this.eq = eq;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMacaddr(String macaddr) {
		this.macaddr = macaddr;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
