package com.xy.xypay;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dralavio.qmqj.android.xy.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.concurrent.Callable;

import standin.XYServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the SDK against the server stand-in, which the tests reach through the http.proxyHost /
 * http.proxyPort setting given by the build. Unity's part is played by creating MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected static XYServer server;
	protected MainActivity game;

	@BeforeClass
	public static void startServer() {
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
		long end = System.currentTimeMillis() + 60000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached in time");
	}

	/** Builds the activity that `from` started last, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the service that the application started last, as Android would. */
	protected static <T extends Service> T runService(Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", intent);
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	protected static String lastUnityMessage() {
		return UnityPlayer.messages.isEmpty() ? null : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	/** Runs code that ends the process, keeping this JVM alive; returns the exit status. */
	@SuppressWarnings("removal")
	protected static int exitStatusOf(Runnable r) {
		final int[] status = {Integer.MIN_VALUE};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			r.run();
		} catch (SecurityException e) {
			// the process would have ended here
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
