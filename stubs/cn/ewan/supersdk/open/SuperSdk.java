/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * Sign-in and billing, so plain: login answers at once with LOGIN_OK and an account the stand-in
 * makes (open id "ewan<n>" from a counter, a fresh UUID token); logout answers LOGOUT_OK; pay keeps
 * the order (lastPay) and answers PAY_UNPAID; switch-account is not offered; init, onCreate, the
 * user centre and collectData record what they got (inited, created, platformShown, lastCollect).
 * Each call prints one line.
 */
package cn.ewan.supersdk.open;

import android.app.Activity;

import java.util.UUID;

public class SuperSdk {
    public static final int INIT_OK = 1;
    public static final int LOGIN_OK = 117;
    public static final int LOGOUT_OK = 107;
    public static final int PAY_UNPAID = -1;
    public static final int PLATFORM_CLOSED = 0;

    private int count;
    public InitInfo initInfo;
    public boolean created;
    public boolean platformShown;
    public PayInfo lastPay;
    public CollectInfo lastCollect;

    public void init(Activity act, InitInfo info, SuperInitListener listener) {
        initInfo = info;
        System.out.println("Ewan init appId=" + info.appId + " packet=" + info.packetid);
        listener.callback(INIT_OK, "init ok");
    }

    public void onCreate(Activity act) {
        created = true;
        System.out.println("Ewan onCreate");
    }

    public void login(Activity act, SuperLoginListener listener) {
        SuperLogin login = new SuperLogin("ewan" + (++count), UUID.randomUUID().toString());
        System.out.println("Ewan login " + login.getOpenid());
        listener.callback(LOGIN_OK, login);
    }

    public void logout(Activity act, SuperLogoutListener listener) {
        System.out.println("Ewan logout");
        listener.callback(LOGOUT_OK, "logout");
    }

    public boolean isHasSwitchAccount() {
        return false;
    }

    public void switchAccount(Activity act) {
        System.out.println("Ewan switch account not offered");
    }

    public void enterPlatform(Activity act, SuperPlatformListener listener) {
        platformShown = true;
        System.out.println("Ewan user centre shown");
        listener.callback(PLATFORM_CLOSED, "user centre shown");
    }

    public void pay(Activity act, boolean option, PayInfo info, SuperPayListener listener) {
        lastPay = info;
        System.out.println("Ewan pay " + info.productName + " price=" + info.price + " goods=" + info.goods
                + " -> unpaid");
        listener.callback(PAY_UNPAID, "unpaid");
    }

    public void collectData(Activity act, CollectInfo info) {
        lastCollect = info;
        System.out.println("Ewan collectData " + info);
    }
}
