/*
 * An immutable record of one sign-in. All five fields are final and set only by the constructor,
 * and each field has one getter.
 */
package com.xy.xypay.bean;

import java.io.Serializable;

/**
 * A sign-in kept in the history drop-downs (serialized into the preferences).
 */
public class AccountBean implements Serializable {
	/**
	 * Fixed so that stored histories stay readable after compatible edits to this class.
	 */
	private static final long serialVersionUID = 1L;
	private final String uid;
	private final String phone;
	private final String password;
	private final String token;
	private final String username;

	public AccountBean(String uid, String phone, String password, String token, String username) {
		this.uid = uid;
		this.phone = phone;
		this.password = password;
		this.token = token;
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public String getUserPass() {
		return password;
	}

	public String getUserPhone() {
		return phone;
	}

	public String getUserUID() {
		return uid;
	}

	public String getUserToken() {
		return token;
	}
}
