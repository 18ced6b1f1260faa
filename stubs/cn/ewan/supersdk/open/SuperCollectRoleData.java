/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * The kinds of role data collectData takes.
 */
package cn.ewan.supersdk.open;

public class SuperCollectRoleData {
    public static final String loginRole = "loginRole";
    public static final String createRole = "createRole";

    public static String getCollectRoleDataType(String data) {
        return data;
    }
}
