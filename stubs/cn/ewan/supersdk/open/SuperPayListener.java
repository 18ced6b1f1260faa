/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Told the result of a payment (SuperSdk.PAY_UNPAID).
 */
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void callback(int code, String msg);
}
