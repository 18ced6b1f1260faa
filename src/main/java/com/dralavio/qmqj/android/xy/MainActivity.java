/*
 * Hosts the Unity player and forwards login, user-center, logout and payment calls to
 * XYTmskSDKPlugin, always passing this activity, after onCreate has initialised the plugin.
 */
package com.dralavio.qmqj.android.xy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velrara.sdkmgr.XYTmskSDKPlugin;
import com.velrara.tool.TMUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once for each creation of the activity.
        XYTmskSDKPlugin.Init(this);
    }

    public void Login(){
        XYTmskSDKPlugin.Login(this);
    }

    public void ShowUserCenter(){
        XYTmskSDKPlugin.ShowUserCenter(this);
    }

    public void LoginOut(){
        XYTmskSDKPlugin.LoginOut(this);
    }

    public void Pay(String data){
        XYTmskSDKPlugin.Pay(this,data);
    }

    /**
     * Calls Login directly, with no logout first.
     */
    public void ReLogin(){
        Login();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Quitting logs out through the same plugin call as LoginOut.
     */
    public void OnAppQuit(){
        LoginOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the TTS check's request code (10001) is forwarded to Unity, as
        // "requestCode_resultCode". For example, 10001 with result -1 sends "10001_-1".
        if(requestCode==TMUtils.MY_DATA_CHECK_CODE){
            String tmp = requestCode+"_"+resultCode;
            Log.d("TTS", "onActivityResult:"+tmp);
            UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnStartTTSCallback", tmp);
        }
        // The base class still receives every result, including the forwarded one.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
