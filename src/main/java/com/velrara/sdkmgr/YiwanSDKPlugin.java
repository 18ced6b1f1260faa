/*
 * Bridges Unity calls to the Ewan super SDK through static methods that each take the current
 * Activity. Init configures the SDK. Login and LoginOut report their results to a Unity object by
 * UnitySendMessage, and Pay and the two role-data methods forward values read from JSON strings
 * sent by Unity. ReLogin hands off to the SDK's account switch when the SDK offers one. Every SDK
 * call except the role-data reports is posted to the UI thread. Login results carry the open id
 * and token as uid and sid, and a missing JSON key makes Pay or a report start nothing.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;
import cn.ewan.supersdk.open.SuperPlatformListener;
import cn.ewan.supersdk.open.SuperSdk;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between Unity and the Ewan super SDK; superSdk is set by Init, so the other
 * methods throw NullPointerException if called before it (the role-data reports swallow it).
 */
public class YiwanSDKPlugin {
    //Unity注册函数
    public static String _BackUnityObject = "SdkPluginLayer";
    /**
     * Method on SdkPluginLayer that receives the login JSON; _unityLoginOutFunc receives the
     * logout message.
     */
    public static String _unityLoginFunc = "LoginCallback";
    public static String _unityLoginOutFunc = "LoginOutCallback";
    public static String _otherBackFunc = "CommonCallback";

    static String TAG = "Yi play";
    public static SuperSdk superSdk;
    public static void Init(final Activity act){
        // Assigned before the Runnable is posted, so it is already set when that Runnable runs and
        // when later posted calls run.
        superSdk = SuperPlatform.getInstance();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitInfo initInfo = new InitInfo();
                initInfo.setAppId("YOUR_APP_ID");//这里是你申请的AppId
                initInfo.setSignKey("YOUR_SIGN_KEY");//这里是你申请的SignKey
                initInfo.setPacketid("YOUR_PACKET_ID");//这里是你申请的渠道Id
                initInfo.setDebugMode(1);//调试模式
                superSdk.init(act, initInfo, new SuperInitListener() {
                    @Override
                    public void callback(int code, String msg) {
                        Log.i(TAG, "Initialization Results:code=" + code + " msg=" + msg);
                    }
                });
                // onCreate is called right after init is requested, without waiting for the init
                // callback, which only logs code and msg.
                superSdk.onCreate(act);
            }
        });
    }
    public static void Login(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                superSdk.login(act, new SuperLoginListener() { //这里'SuperLoginListener '为登录回调接口
                    @Override
                    public void callback(int code, SuperLogin superLogin) {
                        // Codes 116 and 117 both build the same payload, for example
                        // {"uid":"u1","sid":"t1"}, and send it to Unity; every other code is
                        // dropped.
                        switch (code) {
                            case 116: {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("uid", superLogin.getOpenid());
                                    obj.put("sid", superLogin.getToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                UnityPlayer.UnitySendMessage(_BackUnityObject, _unityLoginFunc, obj.toString());
                            }
                            // Each break sits after the closing brace of its case block, so
                            // neither case falls through into the next.
                            break;
                            case 117: {
                                //登录成功
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("uid", superLogin.getOpenid());
                                    obj.put("sid", superLogin.getToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                UnityPlayer.UnitySendMessage(_BackUnityObject, _unityLoginFunc, obj.toString());
                            }
                            break;
                            default: {
                            }
                            break;
                        }
                    }
                });
            }
        });
    }
    public static void LoginOut(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                superSdk.logout(act, new SuperLogoutListener() {
                    /**
                     * 注销回调
                     */
                    @Override
                    public void callback(int code, String message) {
                        // Only code 107 forwards the SDK's message string, unchanged, to
                        // LoginOutCallback; other codes do nothing.
                        switch (code) {
                            case 107:
                                //游戏注销。
                                UnityPlayer.UnitySendMessage(_BackUnityObject, _unityLoginOutFunc, message);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }
    public static void ReLogin(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the SDK offers account switching, the switch is left to the SDK and no Unity
                // call is made here. Otherwise the normal Login flow runs, and it posts another
                // Runnable to the UI thread.
                if (superSdk.isHasSwitchAccount()) {
                    superSdk.switchAccount(act);
                } else {
                    Login(act);
                }
            }
        });
    }
    public static void ShowUserCenter(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both listener methods are empty, so nothing from the platform screen comes back
                // to Unity.
                superSdk.enterPlatform(act, new SuperPlatformListener() {
                    @Override
                    public void callback(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(SuperLogin login) {
                    }
                });
            }
        });
    }
    public static void Pay(final Activity act,final String msg){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payInfo is created outside the try so that pay can use it after all fields are
                // filled.
                PayInfo payInfo = new PayInfo();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // paymoney is taken as an integer here: a fraction is cut off, and a
                    // non-numeric value throws.
                    int price = jsonObject.getInt("paymoney");
                    payInfo.setServerId(jsonObject.getString("serverId"));  //区服ID
                    payInfo.setPrice(price);    //金额
                    payInfo.setProductName(jsonObject.getString("goodName"));//商品名称
                    payInfo.setCutsomInfo(jsonObject.getString("userInfo"));//透传参数
                    // The goods count is ExchangeRate times the whole-number price: for example,
                    // ExchangeRate 10 and paymoney 6 give 60. ExchangeRate is read with getInt,
                    // like paymoney.
                    payInfo.setGoods(jsonObject.getInt("ExchangeRate") * price);//元宝个数
                    // goodName fills both the product name and the product description.
                    payInfo.setProductDesc(jsonObject.getString("goodName"));//商品描述
                } catch (Exception e) {
                    // A missing key or a paymoney that is no number starts no payment.
                    Log.e(TAG, "pay not started", e);
                    return;
                }


                // Reached only when every key was read; the result callback is empty, so Unity
                // hears nothing back about the payment.
                superSdk.pay(act, true, payInfo, new SuperPayListener() {
                    @Override
                    public void callback(int code, String message) {
                    }
                });
            }
        });
    }
    public static void loginRoleData(final Activity act,final String msg){
        try {
            // Expects the keys serverId, serverName, roleId, roleName and lv; lv is passed on as
            // the role level string.
            JSONObject pram = new JSONObject(msg);
            String serverId = pram.getString("serverId");
            String serverName = pram.getString("serverName");
            String roleId = pram.getString("roleId");
            String roleName = pram.getString("roleName");
            String roleLevel = pram.getString("lv");
            // Built with the loginRole data type, and the level is sent as read from lv.
            CollectInfo collectInfo = new CollectInfo(
                    SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole),
                    serverId,
                    serverName,
                    roleId,
                    roleName,
                    roleLevel,
                    "loginRole"
            );
            // Called on the calling thread rather than posted to the UI thread like the other SDK
            // calls.
            superSdk.collectData(act, collectInfo);
        }catch (Exception e){

        }
    }
    public static void createRoleData(final Activity act,final String msg){
        //创建角色：
        try {
            JSONObject pram = new JSONObject(msg);
            String serverId = pram.getString("serverId");
            String serverName = pram.getString("serverName");
            String roleId = pram.getString("roleId");
            String roleName = pram.getString("roleName");
            // lv is read only so that a message without it throws and sends no report; the level
            // itself is sent as "0".
            pram.getString("lv");
            // Uses the createRole data type with a fixed level of "0", unlike loginRoleData, which
            // sends the value of lv.
            CollectInfo collectInfo = new CollectInfo(
                    SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole),
                    serverId,
                    serverName,
                    roleId,
                    roleName,
                    "0",
                    "create role"
            );
            superSdk.collectData(act, collectInfo);
        }catch (Exception e){

        }
    }
}
