/*
 * Starts WXEntryActivity under Robolectric with different share error codes, and checks the toast
 * each code shows and which codes send a message to Unity.
 */
package com.dralavio.qmqj.android.xy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat starts WXEntryActivity with its share response. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Each call builds a fresh activity that must already be finishing after onCreate. Idling the
     * main looper afterwards runs any posted work, such as the toast or the Unity message, before
     * the caller asserts.
     */
    private void respond(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(IWXAPI.EXTRA_ERR_CODE, errCode);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareResponsesToastAndOnlySuccessReachesUnity() {
        // The manager is given an activity before any response arrives. UnityPlayer.messages is
        // static, so it is cleared to count only this test's messages.
        WXSDKManager.Init(Robolectric.buildActivity(Activity.class).get());
        UnityPlayer.messages.clear();

        respond(0);
        assertEquals("Share Success", ShadowToast.getTextOfLatestToast());
        // The message is the method name followed by a single trailing space and an empty
        // argument.
        assertEquals(Collections.singletonList("SdkPluginLayer.OnWXShareCallback "), UnityPlayer.messages);

        respond(-2);
        assertEquals("Share Cancel", ShadowToast.getTextOfLatestToast());
        respond(-5); // another code shows the text stored last
        assertEquals("Share Cancel", ShadowToast.getTextOfLatestToast());
        // Only code 0 added a message; -2 and -5 added nothing.
        assertEquals(1, UnityPlayer.messages.size());
    }
}
