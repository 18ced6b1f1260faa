/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * The app's settings passed to init.
 */
package cn.ewan.supersdk.open;

public class InitInfo {
    public String appId;
    public String signKey;
    public String packetid;
    public int debugMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }
}
