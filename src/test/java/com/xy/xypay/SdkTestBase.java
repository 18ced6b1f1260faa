package com.xy.xypay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavio.qmqj.android.xy.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.xy.xypay.bean.RegBean;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.XYServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the SDK against the server stand-in, which the tests reach through the http.proxyHost /
 * http.proxyPort setting given by the build. Unity's part is played by creating MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	/**
	 * One server per test class, shared by all its tests. Accounts made in one test are still
	 * there in the next, so names must differ.
	 */
	protected static XYServer server;
	protected MainActivity game;

	@BeforeClass
	public static void startServer() {
		// The server knows only this app id; XYLoginActivityTest.unknownAppId relies on any other
		// id being unknown.
		server = XYServer.start("qmqj_xy");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startGame() {
		UnityPlayer.messages.clear();
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets the main looper run until the condition holds (background threads post to it). */
	protected static void waitFor(Callable<Boolean> condition) {
		waitFor(false, condition);
	}

	/**
	 * Lets the main looper run until the condition gives a value other than null or false, and
	 * returns it; with advanceClock the looper's clock goes on too, so delayed posts run.
	 */
	protected static <T> T waitFor(boolean advanceClock, Callable<T> condition) {
		// A 60 s wall-clock limit, since the server's answers come on real threads.
		long end = System.currentTimeMillis() + 60000;
		try {
			while (System.currentTimeMillis() < end) {
				// idleFor moves the looper's clock 100 ms each round so delayed posts come due.
				// idle() runs only what is already due.
				if (advanceClock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				else shadowOf(Looper.getMainLooper()).idle();
				T value = condition.call();
				// Any non-null value other than Boolean.FALSE ends the wait, so a condition may
				// return the value itself.
				if (value != null && !Boolean.FALSE.equals(value)) return value;
				// Gives background threads real time to finish and post to the looper.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// An exception from the condition fails the test at once instead of being retried.
			throw new AssertionError(e);
		}
		throw new AssertionError("condition not reached in time");
	}

	/** Registers an account on the server; returns the answer's data (uid, token, username). */
	protected static JSONObject account(String name, String pass) {
		RegBean reg = new RegBean();
		reg.setUsername(name);
		reg.setPwd(pass);
		return (JSONObject) RPCService.getInstance().pwdReg(reg).getData();
	}

	/** A new account, stored as XYLoginActivity.saveLoginData stores a sign-in; returns its data. */
	protected static JSONObject signIn(String name, String pass) throws JSONException {
		JSONObject data = account(name, pass);
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.setUid(app, data.getString("uid"));
		PreferenceUtils.setToken(app, data.getString("token"));
		PreferenceUtils.setUserName(app, data.getString("username"));
		return data;
	}

	/** The first view of the type under v (for a text, a TextView whose text contains it). */
	protected static <T extends View> T find(View v, Class<T> type, String text) {
		// Depth-first, parent before children. A text is only checked on types that are TextViews;
		// for others the cast throws.
		if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().contains(text)))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) return found;
		}
		return null;
	}

	/** Waits out StringUtils.isFastDoubleClick, which ignores a tap within 500 ms of the last. */
	protected static void tap(View v) throws InterruptedException {
		// 600 ms clears the 500 ms double-tap window even for back-to-back taps.
		Thread.sleep(600);
		v.performClick();
		// Runs what the click posted before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that `from` started last, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent removes it; a second call sees the next start or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the same intent, so its extras reach the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String lastUnityMessage() {
		return UnityPlayer.messages.isEmpty() ? null : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	/** Runs code that ends the process, keeping this JVM alive; returns the exit status. */
	@SuppressWarnings("removal")
	protected static int exitStatusOf(Runnable r) {
		// Stays MIN_VALUE when r returns without asking to exit.
		final int[] status = {Integer.MIN_VALUE};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every other check, so the test runs on normally with this manager installed.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				// Throwing here stops System.exit before the JVM ends.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			r.run();
		} catch (SecurityException e) {
			// the process would have ended here
		} finally {
			// The previous manager comes back even when r throws something else.
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
