/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * An account the stand-in makes on login: an open id and a token.
 */
package cn.ewan.supersdk.open;

public class SuperLogin {
    private final String openid;
    private final String token;

    public SuperLogin(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }
}
