/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Told when the user logs out or changes account in the account centre.
 */
package com.appchina.usersdk;

public interface AccountCenterListener {
    void onLogout();

    void onChangeAccount(Account oldAccount, Account newAccount);
}
