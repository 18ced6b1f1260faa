/*
 * All six values are fixed by the constructor. Only money and paytime are exposed through getters.
 */
package com.xy.xypay.bean;

/**
 * One row of the pay log; paytime in milliseconds.
 */
public class PayHistoryItemBean {
	private final String gid;
	private final String sid;
	private final String orderid;
	private final String money;
	private final String gold;
	private final long paytime;

	public PayHistoryItemBean(String gid, String sid, String orderid, String money, String gold, long paytime) {
		this.gid = gid;
		this.sid = sid;
		this.orderid = orderid;
		this.money = money;
		this.gold = gold;
		this.paytime = paytime;
	}

	public String getMoney() {
		return money;
	}

	/**
	 * Returned as stored, in milliseconds; divide by 1000 for seconds.
	 */
	public long getPaytime() {
		return paytime;
	}
}
