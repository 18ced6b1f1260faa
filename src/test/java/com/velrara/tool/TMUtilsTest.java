/*
 * Checks TMUtils' static calls and MainActivity's activity-result path under Robolectric, reading
 * UnityPlayer.messages as the record of what Unity receives. Each test builds the game through
 * game(), so message counts and last() see only that test's messages. In the speech test the calls
 * come in a set order. StartCheckTTS starts the voice-data check, and the result reaches Unity as
 * "requestCode_resultCode". That text is handed back to StartCheckTTSResult, which creates an
 * engine whose start answer becomes Unity's true or false. SpeakText and DoDestroy then act on the
 * engine TMUtils holds. The other tests set device state through shadows and compare what TMUtils
 * reports.
 */
package com.velrara.tool;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.dralavio.qmqj.android.xy.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** TMUtils and MainActivity's activity result, called as Unity's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class TMUtilsTest {
    /**
     * The callback name and a space; the check's answer, "true" or "false", follows.
     */
    private static final String CHECK = "SdkPluginLayer.OnCheckTTSCallback ";

    /** Unity's activity as the device starts it; Unity's messages so far are dropped. */
    private static MainActivity game(Intent launch) {
        // Cleared before setup, so any message sent while the activity starts still counts toward
        // a test's sizes.
        UnityPlayer.messages.clear();
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so call it only after a message is
     * expected.
     */
    private static String last() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    /** The TTS engine the last StartCheckTTSResult created, answering its start as an engine does. */
    private static ShadowTextToSpeech engineStarted() {
        // Robolectric records the last TextToSpeech constructed; firing SUCCESS on the listener
        // TMUtils registered delivers the answer to Unity before this returns.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void ttsCheckResultReachesUnityAndStartsTheEngine() {
        MainActivity game = game(null);
        TMUtils.StartCheckTTS(game);
        // The check must be started for a result with request code 10001, the code the reply
        // string has to carry.
        ShadowActivity.IntentForResult check = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(10001, check.requestCode);
        // receiveResult goes through MainActivity.onActivityResult. CHECK_VOICE_DATA_PASS is 1, so
        // the body is "10001" + "_" + "1".
        shadowOf(game).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        assertEquals("SdkPluginLayer.OnStartTTSCallback 10001_1", last());
        // The text after the first space, "10001_1", is what Unity would send back.
        String passed = last().substring(last().indexOf(' ') + 1);
        // A result for any other request code, 5 here, sends nothing, so the count stays at 1.
        shadowOf(game).callOnActivityResult(5, 1, null);
        assertEquals(1, UnityPlayer.messages.size());

        // Result code 0 gives false at once and creates no engine.
        TMUtils.StartCheckTTSResult(game, "10001_0");
        assertEquals(CHECK + "false", last());
        // A reply without "_" and one with the wrong request code send nothing and build no
        // engine; SpeakText with no engine has no visible effect.
        TMUtils.StartCheckTTSResult(game, "10001");
        TMUtils.StartCheckTTSResult(game, "5_1");
        TMUtils.SpeakText(game, "ignored");
        assertEquals(2, UnityPlayer.messages.size());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        try {
            // Parts that are not numbers throw NumberFormatException out to the caller.
            TMUtils.StartCheckTTSResult(game, "a_b");
            fail();
        } catch (NumberFormatException expected) {
        }

        // No language has been made available yet, so Chinese is refused: Unity hears false and
        // the engine is shut down.
        TMUtils.StartCheckTTSResult(game, passed);
        ShadowTextToSpeech noChinese = engineStarted();
        assertEquals(CHECK + "false", last());
        assertTrue(noChinese.isShutdown());

        // Once Locale.CHINA is available, the same reply yields true and the engine's language is
        // set to it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        TMUtils.StartCheckTTSResult(game, passed);
        ShadowTextToSpeech engine = engineStarted();
        assertEquals(CHECK + "true", last());
        assertEquals(Locale.CHINA, engine.getCurrentLanguage());
        TMUtils.SpeakText(game, "ni hao");
        assertEquals("ni hao", engine.getLastSpokenText());
        // Speech goes only to the engine TMUtils kept; the first one, already shut down, spoke
        // nothing.
        assertNull(noChinese.getLastSpokenText());
        TMUtils.DoDestroy(game);
        assertTrue(engine.isShutdown());
        // an engine that reports a failed start while TMUtils holds none (here after DoDestroy; on a
        // device without an engine, inside the constructor): Unity hears false
        TMUtils.StartCheckTTSResult(game, passed);
        // The listener is captured before DoDestroy so its failure can be delivered after TMUtils
        // has let the engine go.
        TextToSpeech.OnInitListener failing = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener();
        TMUtils.DoDestroy(game);
        failing.onInit(TextToSpeech.ERROR);
        assertEquals(CHECK + "false", last());
    }

    @Test
    public void deviceChecks() throws Exception {
        // A launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER) gives start type "0".
        MainActivity game = game(Intent.makeMainActivity(new ComponentName("com.dralavio.qmqj.android.xy", MainActivity.class.getName())));
        assertEquals("0", TMUtils.GetAppStartType());
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 734003200 bytes is 700 × 1048576; GetUnUsedMem returns the raw byte count unchanged.
        mem.availMem = 734003200L;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        assertEquals(734003200L, TMUtils.GetUnUsedMem(game));
        shadowOf(game.getWindowManager().getDefaultDisplay()).setWidth(1080);
        // GetMobileScreenSize reports the display width.
        assertEquals(1080, TMUtils.GetMobileScreenSize());

        // Arguments are total, free and available blocks, and ShadowStatFs uses 4096-byte blocks.
        // External storage has 2048 × 4096 = 8 MiB available and data has 1024 × 4096 = 4 MiB,
        // hence 8 while mounted and 4 once removed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8192, 4096, 2048);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8192, 2048, 1024);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(TMUtils.CheckSDCard());
        assertEquals(8, TMUtils.getAvailableMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(TMUtils.CheckSDCard());
        assertEquals(4, TMUtils.getAvailableMemorySize());

        ShadowBuild.setModel("SM-G9650");
        ShadowBuild.setManufacturer("samsung");
        // Both calls go to the same TelephonyManager shadow, so the number and the operator end up
        // in one report.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        String moniqi = TMUtils.GetIsMoniqiInfo();
        // The report starts with model and manufacturer, has the build host before "*processor",
        // and ends with the line number and the SIM operator under "imsi".
        assertTrue(moniqi, moniqi.startsWith("MODEL:SM-G9650,MANUFACTURER:samsung,"));
        assertTrue(moniqi, moniqi.contains(",HOST:" + Build.HOST + "*processor"));
        assertTrue(moniqi, moniqi.endsWith("\r\n*phone_number:13800000000, imsi:46000"));

        // Of these packages, the one asking only for INTERNET is expected to be left out of the
        // list.
        install("com.b.clock", "android.permission.SET_TIME", "android.permission.GET_TASKS");
        install("com.a.cleaner", "android.permission.INTERNET", "android.permission.KILL_BACKGROUND_PROCESSES");
        install("com.c.notes", "android.permission.INTERNET");
        // the game's own manifest asks for GET_TASKS
        String[] unsafe = TMUtils.CheckUnsafeApp().split("\\*");
        // Sorting makes the check independent of the order in which the package manager lists
        // packages.
        Arrays.sort(unsafe);
        assertArrayEquals(new String[] {"com.a.cleaner", "com.b.clock", "com.dralavio.qmqj.android.xy"}, unsafe);

        TMUtils.Writefile(game, "order-1");
        TMUtils.Writefile(game, "order-2");
        // Each call appends its text and a newline to "orderrecard" in the app's files directory,
        // so two calls leave two lines.
        assertEquals("order-1\norder-2\n", new String(Files.readAllBytes(new File(game.getFilesDir(), "orderrecard").toPath()), "UTF-8"));

        assertEquals("0", TMUtils.getRootAhth());
        // The path is relative, so the file is created under the test's working directory, and
        // with it present the check reports "1".
        File su = new File("system/xbin/su");
        try {
            su.getParentFile().mkdirs(); // may be left by an aborted run
            su.createNewFile();
            assertEquals("1", TMUtils.getRootAhth());
        } finally {
            // Deletes the file, then its two parent directories, so a later run starts at "0"
            // again.
            su.delete();
            su.getParentFile().delete();
            su.getParentFile().getParentFile().delete();
        }
    }

    @Test
    public void appStartTypeOfOtherStartsAndALenovoBuild() {
        // A VIEW start gives "1", and the same start with me_from=push gives "0".
        game(new Intent(Intent.ACTION_VIEW));
        assertEquals("1", TMUtils.GetAppStartType());
        game(new Intent(Intent.ACTION_VIEW).putExtra("me_from", "push"));
        assertEquals("0", TMUtils.GetAppStartType());
        // Under a lenovo package name, even a VIEW start gives "0".
        Robolectric.buildActivity(LenovoGame.class, new Intent(Intent.ACTION_VIEW)).setup();
        assertEquals("0", TMUtils.GetAppStartType());
    }

    /** Unity's activity in a build published under a lenovo package name. */
    public static class LenovoGame extends UnityPlayerActivity {
        @Override
        public String getPackageName() {
            // The only change from UnityPlayerActivity: the package name that GetAppStartType
            // sees.
            return "com.dralavio.qmqj.android.lenovo";
        }
    }

    private void install(String pkg, String... permissions) {
        // The entry carries the package name on both PackageInfo and ApplicationInfo, plus its
        // requested permissions, for the shadow package manager to list.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
