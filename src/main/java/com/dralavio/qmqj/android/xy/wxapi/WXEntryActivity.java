/*
 * Receives WeChat callbacks. onCreate gives the launching intent to the shared WXSDKManager.api,
 * which calls back onReq or onResp on this handler, and the activity then finishes at once. onResp
 * turns the error code into a message kept in the static result and shows it as a toast; only a
 * success also notifies the Unity object SdkPluginLayer.
 */
package com.dralavio.qmqj.android.xy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and never reset, so it keeps the last outcome. After a success, a later response with
     * an unhandled code such as -4 still shows "Share Success".
     */
    public static String result = "Share Failed";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXSDKManager.api.handleIntent(getIntent(), this);
        finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("wxapi", " onNewIntent intent="+intent.toString());
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("wxapi", "onRep "+req.getType());
        // Request types are only logged; every branch does nothing.
        switch (req.getType()) {
            case 1:
                break;
            case 2:
                break;

            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wxapi", "onResp "+resp.errCode);
        switch (resp.errCode) {
            case 0:
                result = "Share Success";
                UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnWXShareCallback", "");
                break;

            // -2 changes only the message text; Unity is told nothing.
            case -2:
                result = "Share Cancel";
                break;
            default:
                break;
        }
        // Shown for every error code, using whatever result holds at this point.
        Toast.makeText(WXEntryActivity.this, result,Toast.LENGTH_LONG).show();
    }
}
