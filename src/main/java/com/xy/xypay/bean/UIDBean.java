package com.xy.xypay.bean;

/**
 * Request of getUid (a name suggestion); RPCService posts the fields by name.
 */
public class UIDBean {
	private String appid;
	/**
	 * ts stays 0 unless setTs is called.
	 */
	private long ts;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
