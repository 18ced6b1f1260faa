/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Told the result of init.
 */
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void callback(int code, String msg);
}
