/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * An account the stand-in makes on sign-in: a user id and a ticket.
 */
package com.appchina.usersdk;

public class Account {
    public final String userId;
    public final String ticket;

    public Account(String userId, String ticket) {
        this.userId = userId;
        this.ticket = ticket;
    }
}
