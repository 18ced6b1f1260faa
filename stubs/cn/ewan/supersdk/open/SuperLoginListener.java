/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Told the result of login (SuperSdk.LOGIN_OK with the account).
 */
package cn.ewan.supersdk.open;

public interface SuperLoginListener {
    void callback(int code, SuperLogin login);
}
