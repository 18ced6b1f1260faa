/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Gives the one SuperSdk instance.
 */
package cn.ewan.supersdk.open;

public class SuperPlatform {
    private static final SuperSdk sdk = new SuperSdk();

    public static SuperSdk getInstance() {
        return sdk;
    }
}
