/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Told the result of logout (SuperSdk.LOGOUT_OK).
 */
package cn.ewan.supersdk.open;

public interface SuperLogoutListener {
    void callback(int code, String msg);
}
