/*
 * Bridges Unity calls to the appchina account SDK for login, account center and account switching,
 * and to the iapppay SDK for payment. Most calls are posted to the UI thread with runOnUiThread. A
 * successful login or account change sends the account ticket as JSON to the Unity object and
 * method named in TmskConfig. Login also fetches and shows a toolbar that is kept in mBar. The
 * listeners mAcl and mAcosl are shared by the toolbar and the account center, so a logout from
 * either one hides the same toolbar.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;

import com.appchina.model.ChangeUserCallback;
import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.AccountCenterListener;
import com.appchina.usersdk.AccountCenterOpenShopListener;
import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.SplashListener;
import com.appchina.usersdk.YYHToolBar;
import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class YingYongHuiSDKPlugin {
    /**
     * _appId is sent as the appid pay parameter, and _appkey signs the parameter string in Pay.
     */
    static String _appId = "YOUR_APP_ID";
    static String _appkey = "YOUR_APP_KEY";

    /**
     * Set on each successful login and read by mAcl.onLogout; it stays null until the first login.
     */
    static YYHToolBar mBar;
    static AccountCenterListener mAcl = new AccountCenterListener() {
        @Override
        public void onLogout() {
            // mBar is null before any login, so a logout from the account center must not touch
            // it.
            if (mBar != null) {
                mBar.hide();
            }
        }

        @Override
        public void onChangeAccount(Account oldAccount, Account newAccount) {
            // Only logs the two user ids; Unity is not told about the change here.
            Log.e("ycl_changeaccount", oldAccount.userId + " " + newAccount.userId);
        }
    };

    static AccountCenterOpenShopListener mAcosl = new AccountCenterOpenShopListener() {

        @Override
        public boolean openShop(Activity accountCenterActivity) {
            return true;
        }
    };

    public static void Init(final Activity act){
        //在UI线程显示闪屏
        act.runOnUiThread(new Runnable() {
            public void run() {
                // The animation-over callback is empty, and SDKApi.init below does not wait for
                // it.
                AccountManager.openYYHSplash(act,1,3000L,new SplashListener(){
                    @Override
                    public void onAnimOver() {

                    }
                });
            }
        });

        SDKApi.init(act, 2, "");
    }
    public static void Pay(final Activity act,final String msg){
        act.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A missing CallbackUrl, goodId, orderId, paymoney or userInfo throws before
                    // startPay, and control goes to the catch below.
                    JSONObject jsonObject = new JSONObject(msg);
                    PayRequest payRequest = new PayRequest();
                    payRequest.addParam("notifyurl", jsonObject.getString("CallbackUrl"));
                    // Each order is for exactly one unit.
                    payRequest.addParam("quantity", 1);
                    payRequest.addParam("appid", _appId);
                    payRequest.addParam("waresid",jsonObject.getString("goodId"));
                    payRequest.addParam("exorderno", jsonObject.getString("orderId"));
                    payRequest.addParam("price", jsonObject.getString("paymoney"));
                    payRequest.addParam("cpprivateinfo", jsonObject.getString("userInfo"));


                    // The string is signed over the parameters added so far, so any new parameter
                    // must be added before this call.
                    String paramUrl = payRequest.genSignedUrlParamString(_appkey);
                    // The pay result is ignored, and an exception above is only logged, so Unity is
                    // never told whether payment started or finished.
                    SDKApi.startPay(act, paramUrl, new IPayResultCallback() {

                        @Override
                        public void onPayResult(int resultCode, String signValue, String resultInfo) {
                        }
                    });
                } catch (Exception e) {
                    Log.e("YingYongHuiSDKPlugin", "pay not started", e);
                }
            }
        });
    }
    public static void ShowUserCenter(final Activity act){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountManager.openYYHAccountCenter(act, 0, true,mAcl,mAcosl);
            }
        });
    }
    public static void Relogin(final Activity act){
        // Unlike Login, this call is not posted to the UI thread, and mBar is not fetched again.
        // The new account's ticket goes to Unity in the same shape as in Login, for example
        // {"ticket":"abc"}.
        AccountManager.changeUser(act, new ChangeUserCallback() {
            @Override
            public void updateViewByAccount(Account account) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ticket", account.ticket);
                    UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityLoginFunc,obj.toString());
                }catch (Exception e){

                }
            }
        });
    }
    public static void Login(final Activity act){
        act.runOnUiThread(new Runnable() {
            public void run() {
                // Failures reach the empty onLoginError and onError methods, so Unity gets no
                // callback when login fails.
                AccountManager.openYYHLoginActivity(act, 0,new CallBackListener() {
                    @Override
                    public void onLoginSuccess(Activity loginActivity, Account account) {

                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("ticket", account.ticket);
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityLoginFunc,obj.toString());
                        }catch (Exception e){

                        }
                        // A toolbar is fetched on every successful login and replaces mBar; it
                        // shares mAcl and mAcosl with the account center.
                        mBar = YYHToolBar.getInstance(act,2, 0, 0, false,mAcl,true,mAcosl,true);
                        if (mBar!=null){
                            mBar.show();
                        }
                    }

                    @Override
                    public void onLoginError(Activity loginActivity,LoginErrorMsg msg) {

                    }

                    @Override
                    public void onError(Activity loginActivity,ErrorMsg msg) {

                    }

                },true);
            }
        });
    }
}
