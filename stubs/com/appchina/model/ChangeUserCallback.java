/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Told the account the stand-in switched to (AccountManager.changeUser).
 */
package com.appchina.model;

import com.appchina.usersdk.Account;

public interface ChangeUserCallback {
    void updateViewByAccount(Account account);
}
