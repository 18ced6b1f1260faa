/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Role data passed to collectData.
 */
package cn.ewan.supersdk.open;

public class CollectInfo {
    public final String type;
    public final String serverId;
    public final String serverName;
    public final String roleId;
    public final String roleName;
    public final String roleLevel;
    public final String extra;

    public CollectInfo(String type, String serverId, String serverName, String roleId, String roleName,
            String roleLevel, String extra) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extra = extra;
    }

    public String toString() {
        return type + " server=" + serverId + "/" + serverName + " role=" + roleId + "/" + roleName
                + " level=" + roleLevel + " " + extra;
    }
}
