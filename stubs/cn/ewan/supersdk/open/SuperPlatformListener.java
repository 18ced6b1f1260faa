/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Told what happens in the user centre.
 */
package cn.ewan.supersdk.open;

public interface SuperPlatformListener {
    void callback(int code, String msg);

    void onSuccess(SuperLogin login);
}
