/*
 * Calls the YingYongHui and Yiwan plugin bridges with the same activity and JSON strings that
 * Unity's scripts pass, then reads what the SDK classes recorded and the messages queued for
 * Unity. setUp resets all of that shared static state, and each test idles the main looper after a
 * bridge call before it asserts.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperPlatform;
import cn.ewan.supersdk.open.SuperSdk;

import com.appchina.usersdk.AccountManager;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The YingYongHui and Yiwan bridges called as Unity's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBridgesTest {
    /**
     * Prefix of Unity's login message; the login JSON follows right after the space.
     */
    private static final String LOGIN = "SdkPluginLayer.LoginCallback ";
    private Activity act;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the bridges receive a
        // live activity.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
        // the stand-ins keep what they got in static state, which outlives a test
        AccountManager.splashShown = SDKApi.initialised = false;
        AccountManager.accountCenter = null;
        SDKApi.lastPayParams = null;
        SuperSdk sdk = SuperPlatform.getInstance();
        sdk.created = sdk.platformShown = false;
        sdk.initInfo = null;
        sdk.lastPay = null;
        sdk.lastCollect = null;
    }

    /**
     * Runs the tasks queued on the main looper, so whatever a bridge posted has happened before
     * the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private JSONObject lastLogin() throws Exception {
        // The message itself is the failure text, so a wrong prefix shows what actually arrived.
        assertTrue(last(), last().startsWith(LOGIN));
        return new JSONObject(last().substring(LOGIN.length()));
    }

    @Test
    public void yingYongHuiInitLoginReloginAndLogout() throws Exception {
        YingYongHuiSDKPlugin.Init(act);
        idle();
        assertTrue(AccountManager.splashShown);
        assertTrue(SDKApi.initialised);

        YingYongHuiSDKPlugin.Login(act);
        idle();
        // The first ticket is kept to show that Relogin produces a different one.
        String ticket = lastLogin().getString("ticket");
        assertTrue(YingYongHuiSDKPlugin.mBar.isShowing());

        YingYongHuiSDKPlugin.Relogin(act);
        // This assertion has no idle before it, so Relogin must send its login message
        // synchronously.
        assertNotEquals(ticket, lastLogin().getString("ticket"));

        YingYongHuiSDKPlugin.ShowUserCenter(act);
        idle();
        assertNotNull(AccountManager.accountCenter);
        // A logout raised from the AccountManager side must hide the bar that Login showed.
        AccountManager.userLogout();
        assertFalse(YingYongHuiSDKPlugin.mBar.isShowing());
    }

    @Test
    public void yingYongHuiPaySendsSignedRequestAndSkipsIncompleteOne() {
        YingYongHuiSDKPlugin.Pay(act, "{\"CallbackUrl\":\"http://cb.example/n\",\"goodId\":\"g1\","
                + "\"orderId\":\"o1\",\"paymoney\":\"6\",\"userInfo\":\"u1\"}");
        idle();
        // Fixes the parameter order and mapping: paymoney becomes price, goodId becomes waresid,
        // userInfo becomes cpprivateinfo, quantity is always 1, and a lowercase hex sign comes
        // last.
        assertTrue(SDKApi.lastPayParams, SDKApi.lastPayParams.matches("notifyurl=http://cb\\.example/n"
                + "&quantity=1&appid=YOUR_APP_ID&waresid=g1&exorderno=o1&price=6&cpprivateinfo=u1&sign=[0-9a-f]+"));
        assertTrue(UnityPlayer.messages.isEmpty()); // answered unpaid; nothing reaches Unity

        SDKApi.lastPayParams = null;
        // With CallbackUrl, paymoney and userInfo left out, no request reaches SDKApi.
        YingYongHuiSDKPlugin.Pay(act, "{\"goodId\":\"g1\",\"orderId\":\"o1\"}");
        idle();
        assertNull(SDKApi.lastPayParams);
    }

    @Test
    public void yiwanInitLoginLogoutAndRelogin() throws Exception {
        YiwanSDKPlugin.Init(act);
        idle();
        SuperSdk sdk = YiwanSDKPlugin.superSdk;
        // Init passes the configured app id to the SDK and creates it.
        assertEquals("YOUR_APP_ID", sdk.initInfo.appId);
        assertTrue(sdk.created);

        YiwanSDKPlugin.Login(act);
        idle();
        JSONObject first = lastLogin();
        // The login JSON must carry both uid and sid.
        assertTrue(first.has("uid") && first.has("sid"));

        YiwanSDKPlugin.LoginOut(act);
        idle();
        assertTrue(last(), last().startsWith("SdkPluginLayer.LoginOutCallback "));

        YiwanSDKPlugin.ReLogin(act);
        idle();
        // After LoginOut, ReLogin must log in again with a new sid.
        assertNotEquals(first.getString("sid"), lastLogin().getString("sid"));

        YiwanSDKPlugin.ShowUserCenter(act);
        idle();
        assertTrue(sdk.platformShown);
    }

    @Test
    public void yiwanPayAndRoleData() {
        YiwanSDKPlugin.Init(act);
        idle();
        SuperSdk sdk = YiwanSDKPlugin.superSdk;
        YiwanSDKPlugin.Pay(act, "{\"paymoney\":6,\"serverId\":\"s1\",\"goodName\":\"Gems\","
                + "\"userInfo\":\"u1\",\"ExchangeRate\":10}");
        idle();
        assertEquals(6, sdk.lastPay.price);
        // goods is paymoney times ExchangeRate, 6 × 10 = 60, while price keeps the paymoney of 6.
        assertEquals(60, sdk.lastPay.goods);
        assertEquals("u1", sdk.lastPay.customInfo);
        assertTrue(UnityPlayer.messages.isEmpty());
        sdk.lastPay = null; // no ExchangeRate: no payment
        YiwanSDKPlugin.Pay(act, "{\"paymoney\":6,\"serverId\":\"s1\",\"goodName\":\"Gems\",\"userInfo\":\"u1\"}");
        idle();
        assertNull(sdk.lastPay);

        String role = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Ann\"";
        YiwanSDKPlugin.loginRoleData(act, role + ",\"lv\":\"12\"}");
        // loginRoleData passes lv through as roleLevel.
        assertEquals(SuperCollectRoleData.loginRole, sdk.lastCollect.type);
        assertEquals("12", sdk.lastCollect.roleLevel);
        YiwanSDKPlugin.createRoleData(act, role + ",\"lv\":\"12\"}");
        assertEquals(SuperCollectRoleData.createRole, sdk.lastCollect.type);
        // createRoleData sends "0" as roleLevel whatever lv says.
        assertEquals("0", sdk.lastCollect.roleLevel);

        sdk.lastCollect = null;
        // Without lv, neither role call reaches the SDK.
        YiwanSDKPlugin.loginRoleData(act, role + "}");
        YiwanSDKPlugin.createRoleData(act, role + "}");
        assertNull(sdk.lastCollect);
    }
}
