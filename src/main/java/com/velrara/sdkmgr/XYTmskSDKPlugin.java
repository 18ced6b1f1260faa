/*
 * Bridges Unity calls to the XYPaySDK account and payment library through static methods that each
 * take the current Activity. Init must run first. A login with code 1001 stores the returned open
 * uid in _openId and sends it to the Unity object named by _BackUnityObject. Pay reads that stored
 * uid, so a Pay before such a login sends an empty OPEN_UID. Pay turns a JSON string from Unity
 * into an XPayArg, and LoginOut hides the floating window and ends the process once the SDK
 * confirms the logout.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.bean.LogoutResult;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.service.FloatingWindow;
import com.xy.xypay.utils.XYPaySDK;

import org.json.JSONException;
import org.json.JSONObject;

public class XYTmskSDKPlugin {
    //Unity注册函数
    public static String _BackUnityObject = "SdkPluginLayer";
    /**
     * Name of the Unity method on _BackUnityObject that receives the login JSON.
     */
    public static String _unityLoginFunc = "LoginCallback";
    public static String _unityLoginOutFunc = "LoginOutCallback";
    public static String _otherBackFunc = "CommonCallback";


    /**
     * Open uid from the last login with code 1001, read by Pay as OPEN_UID; it stays empty until
     * such a login happens.
     */
    private static String _openId = "";
    private static String TAG = "MU Origin ";

    public static void Init(final Activity act){
        XYPaySDK.init(act);
    }

    /**
     * 登录
     * @param act
     */
    public static void Login(final Activity act){
        XYPaySDK.login(act, new XYLoginCallback() {
            @Override
            public void onLogin(LoginResult loginResult) {
                // Only code 1001 shows the floating window and reports to Unity; any other code
                // returns without a Unity callback.
                switch (loginResult.getCode()) {
                    case 1001: {
                        //打开浮动框
                        FloatingWindow.show(act);
                        //回调给U3D
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("uid", loginResult.getOpenUid());
                            // Stored here so that later Pay calls carry the same uid as the one
                            // reported to Unity.
                            _openId = loginResult.getOpenUid();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sends one string argument, for example {"uid":"123"}, to LoginCallback
                        // on SdkPluginLayer.
                        UnityPlayer.UnitySendMessage(_BackUnityObject, _unityLoginFunc, obj.toString());
                        break;
                    }
                    default: {
                        break;
                    }

                }
            }
        });
    }

    /**
     * 充值
     * @param act
     * @param msg
     */
    public static void Pay(final Activity act,String msg){
        Log.d(TAG, "Pay");
        try{
            // msg must hold the keys userId, CallbackUrl, paymoney, userInfo, serverId, orderId,
            // roleName, goodId and goodName; a missing key throws, the catch below logs it, and no
            // payment starts.
            JSONObject jsonObject = new JSONObject(msg);
            XPayArg xPayArg = new XPayArg();
            xPayArg.APP_USER_ID=jsonObject.getString("userId");
            xPayArg.NOTIFY_URI = jsonObject.getString("CallbackUrl");
            xPayArg.AMOUNT=jsonObject.getString("paymoney");
            xPayArg.APP_EXT1 = jsonObject.getString("userInfo");
            xPayArg.APP_EXT2 = jsonObject.getString("serverId");
            xPayArg.APP_NAME = "全民奇迹";
            xPayArg.APP_ORDER_ID = jsonObject.getString("orderId"); //订单号
            xPayArg.APP_USER_NAME = jsonObject.getString("roleName");  //游戏角色名
            xPayArg.OPEN_UID = _openId; //用户统一身份标识
            xPayArg.PRODUCT_ID = jsonObject.getString("goodId");  //产品ID
            xPayArg.PRODUCT_NAME = jsonObject.getString("goodName");  //产品名称  
            // The callback only logs the argument-check message in onStart; onPayFinished is
            // empty, so Unity is not told the outcome.
            XYPaySDK.pay(act, xPayArg, new XYPayCallback() {
                @Override
                public void onPayFinished(int code) {
                }
                @Override
                public void onStart(PayArgsCheckResult payArgsCheckResult) {
                    Log.d(TAG, "Pay PayArgsCheckResult=" + payArgsCheckResult.getMessage());
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Pay exception=" + e.toString());
        }
    }

    /**
     * 重新登录
     * @param act
     */
    public static void Relogin(final Activity act){
        // Runs the same login flow again, and a new successful login overwrites _openId.
        Login(act);
    }

    /**
     * 注销
     * @param act
     */
    public static void LoginOut(final Activity act){
        // The logout runs on the UI thread. On code 1001 the window is hidden and System.exit(0)
        // ends the whole process, so the following break is never reached and Unity gets no logout
        // message.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYPaySDK.logout(act, new XYLogoutCallback() {
                    @Override
                    public void onLogout(LogoutResult logoutResult) {
                        switch (logoutResult.getCode()) {
                            case 1001: {
                                //关闭浮动框
                                FloatingWindow.hide(act);
                                //退出进程
                                System.exit(0);
                                break;
                            }
                            default:
                                //没有操作
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 查看个人信息
     * @param act
     */
    public static void ShowUserCenter(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYPaySDK.userInfo(act);
            }
        });
    }
}
