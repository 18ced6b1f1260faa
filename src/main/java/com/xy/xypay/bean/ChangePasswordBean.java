/*
 * Immutable: all five values are fixed in the constructor and have no getters. Renaming a field
 * changes what is posted.
 */
package com.xy.xypay.bean;

/**
 * Request of changePassword; RPCService posts the fields by name.
 */
public class ChangePasswordBean {
	private final String uid;
	private final String oldpass;
	private final String newpass;
	private final String newpass2;
	private final String token;

	public ChangePasswordBean(String uid, String oldpass, String newpass, String newpass2, String token) {
		this.uid = uid;
		this.oldpass = oldpass;
		this.newpass = newpass;
		this.newpass2 = newpass2;
		this.token = token;
	}
}
