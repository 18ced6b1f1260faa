package com.xy.xypay.bean;

/**
 * The server's answer to one call: ret (0 ok), msg, and data (a JSONObject or JSONArray).
 */
public class RPCBean {
	/**
	 * ret defaults to 0, the success value, when it is never set.
	 */
	private int ret;
	private String msg;
	private Object data;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Callers cast this to a JSONObject or a JSONArray, depending on the call.
	 */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
