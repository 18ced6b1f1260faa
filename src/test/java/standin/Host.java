/*
 * Stand-in for the host program (the Unity game) that loads this plug-in; not Unity's code. Run by
 * the README's start command, never by `mvn test` (its name is outside surefire's patterns). It
 * creates MainActivity under Robolectric as Unity would (started from the launcher), makes the
 * calls listed one a line in the file named by -Dhost.calls, and prints what comes back. Where
 * Robolectric only records what Android would do, it plays that part: it launches the activities
 * and services the code starts (a start goes to the service already running; one that stopped
 * itself is destroyed), gives the ActivityManager the game's task, delivers activity
 * results, and plays a TTS engine that speaks Chinese (it starts, reports what is spoken and its
 * shutdown). A line is:
 *   Login | Pay {json} | ...          a public method of MainActivity (an optional string argument)
 *   TMUtils.GetUnUsedMem [string]     a public static method of TMUtils, XYTmskSDKPlugin,
 *                                     YingYongHuiSDKPlugin, YiwanSDKPlugin or WXSDKManager
 *   result 10001 -1                   an activity result delivered to MainActivity
 *   wechat 0                          WeChat opening WXEntryActivity with a share response code
 */
package standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.dralavio.qmqj.android.xy.MainActivity;
import com.dralavio.qmqj.android.xy.wxapi.WXEntryActivity;
import com.xy.xypay.utils.MetaUtils;
import com.xy.xypay.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity from a line-per-call script and prints each observable effect; after each
 * call, settle lets pending work run and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * Tried in order for a dotted call name; the first prefix whose class loads wins.
     */
    private static final String[] PACKAGES = {"com.velrara.tool.", "com.velrara.sdkmgr.",
            "com.dralavio.qmqj.android.xy.wxapi."};
    private Application app;
    private MainActivity game;
    /**
     * toasts and dialogs count what has already been printed, so report prints only newer ones;
     * startId rises by one per service start.
     */
    private int toasts, dialogs, startId;
    /**
     * Keyed by service class name, so a second start of a running service reaches the same
     * instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    private TextToSpeech tts;
    /**
     * Set once a shutdown is printed, so each engine's shutdown is reported only once.
     */
    private boolean ttsDown;

    @Test
    public void run() throws Exception {
        // The host.calls property must be set; with none, new File(null) throws
        // NullPointerException.
        List<String> calls = Files.readAllLines(new File(System.getProperty("host.calls")).toPath(), StandardCharsets.UTF_8);
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(MainActivity.class, Intent.makeMainActivity(new ComponentName(app, MainActivity.class))).setup().get();
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        System.out.println("started activity " + MainActivity.class.getName());
        System.out.println("XYPaySDK.init: appid " + PreferenceUtils.getAppid(game) + ", source " + MetaUtils.getSource(game));
        // Makes the game's activity the top running task for code that queries the
        // ActivityManager.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(game, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Reports what creating the activity started before the first scripted call.
        settle();
        for (String line : calls) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            call(line);
            settle();
        }
    }

    private void call(String line) throws Exception {
        // The first word is the call name and the rest, trimmed, its one string argument; "Pay
        // {json}" gives Pay and {json}.
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String arg = space < 0 ? null : line.substring(space + 1).trim();
        if (name.equals("result")) {
            // Needs two integers separated by one space, request code then result code; anything
            // else throws and ends the run.
            String[] codes = arg.split(" ");
            shadowOf(game).callOnActivityResult(Integer.parseInt(codes[0]), Integer.parseInt(codes[1]), new Intent());
            return;
        }
        if (name.equals("wechat")) {
            Intent intent = new Intent(app, WXEntryActivity.class).putExtra("errCode", Integer.parseInt(arg));
            Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
            return;
        }
        Object target = game;
        Class<?> type = MainActivity.class;
        // TMUtils.GetUnUsedMem loads TMUtils from the first package that has it and calls
        // GetUnUsedMem statically, hence the null target.
        if (name.contains(".")) {
            type = null;
            for (String p : PACKAGES) {
                try {
                    type = Class.forName(p + name.substring(0, name.indexOf('.')));
                } catch (ClassNotFoundException e) {
                    continue;
                }
                break;
            }
            if (type == null) throw new IllegalArgumentException("no such class: " + line);
            target = null;
            name = name.substring(name.indexOf('.') + 1);
        }
        // getMethods covers only public methods, inherited ones included; the first one whose name
        // and string-parameter count fit is invoked.
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name)) continue;
            Class<?>[] params = m.getParameterTypes();
            List<Object> args = new ArrayList<Object>();
            int strings = 0;
            for (Class<?> p : params) {
                if (p == String.class) strings++;
                // Every non-String parameter receives the game activity, so a Context or Activity
                // parameter gets it.
                args.add(p == String.class ? arg : game);
            }
            // A line with an argument takes only an overload with exactly one String parameter; a
            // line without takes one with none.
            if (strings != (arg == null ? 0 : 1)) continue;
            Object result;
            try {
                result = m.invoke(target, args.toArray());
            } catch (InvocationTargetException e) {
                System.out.println("threw " + e.getCause());
                return;
            }
            // Void methods print nothing; a null result prints returned null.
            if (m.getReturnType() != void.class) System.out.println("returned " + result);
            return;
        }
        throw new IllegalArgumentException("no such call: " + line);
    }

    /** Lets the looper and the background work run, and plays Android's part until all is quiet. */
    private void settle() throws Exception {
        // Ends once 1500 ms pass with nothing reported; each report resets the window, so an event
        // at 1000 ms extends the wait to 2500 ms.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (report()) quietSince = System.currentTimeMillis();
            // Real sleeps give background threads time to post their work to the looper.
            Thread.sleep(50);
        }
    }

    private boolean report() {
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            // An implicit intent has no component, so its action is printed instead, and launch
            // skips it.
            System.out.println("started activity " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
            launch(intent);
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            System.out.println("started service " + intent.getComponent().getClassName() + " " + intent.getExtras());
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    // A service is created only on its first start; later starts reuse the stored
                    // controller.
                    running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, running);
                }
                running.withIntent(intent).startCommand(0, ++startId);
                // A service that stopped itself is destroyed and dropped, so its next start
                // creates a new instance.
                if (shadowOf(running.get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    System.out.println("service stopped " + name);
                }
            } catch (Exception e) {
                // A failing service is reported and the loop moves on to the next started service.
                System.out.println("service failed: " + e);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            any = true;
            // Only the latest toast's text is printed, even if several appeared since the last
            // pass.
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        // Advances dialogs past each newly shown dialog, marking the pass as active for each one.
        for (; dialogs < shownDialogs.size(); dialogs++, any = true) {
            System.out.println("dialog shown: " + texts(shownDialogs.get(dialogs).getWindow().getDecorView()));
        }
        TextToSpeech t = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A new engine instance is acknowledged with a successful onInit, so speaking code can
        // proceed.
        if (t != null && t != tts) {
            tts = t;
            ttsDown = false;
            any = true;
            System.out.println("TTS engine started");
            shadowOf(t).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        if (t != null && shadowOf(t).getLastSpokenText() != null) {
            any = true;
            System.out.println("spoken " + shadowOf(t).getLastSpokenText());
            // Cleared after printing so the same text is not reported again; only the last text
            // spoken per pass is seen.
            shadowOf(t).clearLastSpokenText();
        }
        if (t != null && shadowOf(t).isShutdown() && !ttsDown) {
            ttsDown = any = true;
            System.out.println("TTS engine shut down");
        }
        return any;
    }

    private void launch(Intent intent) {
        if (intent.getComponent() == null) return;
        try {
            // A component that is not an Activity makes asSubclass throw, which is printed below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, intent).setup();
        } catch (Exception e) {
            System.out.println("activity failed: " + e);
        }
    }

    /**
     * Collects the texts of TextViews depth-first, each in brackets; a TextView subclass such as a
     * button is treated as a leaf.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
