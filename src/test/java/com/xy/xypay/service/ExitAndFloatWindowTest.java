package com.xy.xypay.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavio.qmqj.android.xy.MainActivity;
import com.xy.xypay.SdkTestBase;
import com.xy.xypay.activity.XYLoginAccountActivity;
import com.xy.xypay.activity.XYLoginChangePass;
import com.xy.xypay.anim.Rotate3d;
import com.xy.xypay.bean.ADImageBean;
import com.xy.xypay.utils.JSONHelper;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each start or stop the code asks of FloatWindowService is only queued here; every show, hide or
 * window click that queues one is followed by deliverStart, which takes the next queued intent.
 */
public class ExitAndFloatWindowTest extends SdkTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null while no service runs; deliverStart sets it back to null once the service stopped
	 * itself, which the assertNull checks read.
	 */
	private ServiceController<FloatWindowService> service;
	private int startId;

	@Test
	public void floatingWindowAfterSignIn() throws Exception {
		signIn();
		FloatingWindow.show(app);
		deliverStart();
		assertTrue(PreferenceUtils.isFloatWindowShowing(app));
		LinearLayout ball = (LinearLayout) windows().get(0);
		ImageView picture = (ImageView) ball.getChildAt(0);
		// another app in front: the 1-second check takes the ball away; the game back: it returns
		inFront("com.android.launcher");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(windows().isEmpty());
		inFront(app.getPackageName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.singletonList(ball), windows());

		// the flip SwitchPic asks for after 10 s: a half-turn, the next picture, the other half
		// (a real 10 s Thread.sleep, which no looper clock shortens)
		((Handler) ReflectionHelpers.getField(service.get(), "mHandler")).sendEmptyMessage(900); // HANDLE_SWITCH_PIC
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picture.getAnimation() instanceof Rotate3d);
		// 600 ms lets the first half-turn end, so the picture is swapped and the second half has
		// begun.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(bitmap(picture).sameAs(ResourceUtil.getBitmap(app, "tfloat_front_gift")));
		assertTrue(picture.getAnimation() instanceof Rotate3d);

		// a tap opens the bar (home, gift, bbs, account, help, hide); home folds it back
		picture.performClick();
		// The bar replaces the ball as the only LinearLayout window, so index 0 is the bar.
		ViewGroup bar = (ViewGroup) windows().get(0);
		assertEquals(6, bar.getChildCount());
		bar.getChildAt(0).performClick();
		assertEquals(Collections.singletonList(ball), windows());
		assertTrue(bitmap(picture).sameAs(ResourceUtil.getBitmap(app, "tfloat")));

		// help opens its page over the game; gift opens the account screen's Promos tab and hides
		// the window (the service stops), leaving the stored flag set
		picture.performClick();
		bar.getChildAt(4).performClick();
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(XYLoginChangePass.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("com.xy.help.showwhere", 0));
		assertEquals(Collections.singletonList(bar), windows());
		bar.getChildAt(1).performClick();
		Intent gift = shadowOf(app).getNextStartedActivity();
		assertEquals(XYLoginAccountActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals(XYLoginAccountActivity.Extra_GIFT, gift.getIntExtra(XYLoginAccountActivity.Extra_Selected, 0));
		// The gift click queued a hide; once delivered the service stops itself, so deliverStart
		// destroys it and clears the field.
		deliverStart();
		assertTrue(windows().isEmpty());
		assertNull(service);
		assertTrue(PreferenceUtils.isFloatWindowShowing(app));

		// shown again; hide hides it and clears the stored flag
		FloatingWindow.show(app);
		deliverStart();
		((ViewGroup) windows().get(0)).getChildAt(0).performClick();
		((ViewGroup) windows().get(0)).getChildAt(5).performClick();
		deliverStart();
		assertTrue(windows().isEmpty());
		assertFalse(PreferenceUtils.isFloatWindowShowing(app));

		// hidden while another app is in front (the ball already away): the service still stops
		FloatingWindow.show(app);
		deliverStart();
		inFront("com.android.launcher");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		FloatingWindow.hide(app);
		deliverStart();
		assertNull(service);

		// stopped by Android: the window, the 1-second check and the picture flips end with it
		inFront(app.getPackageName());
		FloatingWindow.show(app);
		deliverStart();
		Handler handler = ReflectionHelpers.getField(service.get(), "mHandler");
		Thread flips = ReflectionHelpers.getField(service.get(), "switchPic");
		service.destroy();
		assertTrue(windows().isEmpty());
		assertFalse(handler.hasMessages(200)); // HANDLE_CHECK_ACTIVITY
		// Bounded join: a thread that keeps running fails the test after 1 s instead of hanging
		// it.
		flips.join(1000);
		assertFalse(flips.isAlive());
	}

	@Test
	public void quitDialogOnLoginOutAndOnAppQuit() throws Exception {
		signIn();
		FloatingWindow.show(app);
		deliverStart();
		// no stored ad: the bundled picture, which opens nothing
		game.LoginOut();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ImageView picture = find(dialog.getWindow().getDecorView(), ImageView.class, null);
		assertTrue(bitmap(picture).sameAs(ResourceUtil.getBitmap(app, "exit_ad_img")));
		assertFalse(picture.hasOnClickListeners());
		dialog.onBackPressed();

		// the window asks for the ads at each start; an empty answer (no ad added yet) keeps the stored ones
		ADImageBean old = new ADImageBean();
		old.setImgUrl("http://ads.example/old.png");
		old.setLink("http://ads.example/old");
		String stored = JSONHelper.toJSON(Collections.singletonList(old));
		PreferenceUtils.setAd(app, stored);
		FloatingWindow.show(app);
		deliverStart();
		assertEquals(stored, PreferenceUtils.getAd(app));

		// the server's ad, stored by the window at its next start, is the picture; a tap opens it
		server.addAd("http://shop.example/diamonds");
		FloatingWindow.show(app);
		deliverStart();
		game.OnAppQuit();
		dialog = ShadowDialog.getLatestDialog();
		final ImageView adPicture = find(dialog.getWindow().getDecorView(), ImageView.class, null);
		// The ad picture arrives in the background, so this polls until it replaces the bundled
		// one.
		waitFor(() -> !bitmap(adPicture).sameAs(ResourceUtil.getBitmap(app, "exit_ad_img")));
		adPicture.performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://shop.example/diamonds", view.getDataString());
		// With checks on, Robolectric throws for an intent no activity resolves; the tap must
		// absorb that and record no start.
		shadowOf(app).checkActivities(true); // no app for the link: the tap opens nothing
		adPicture.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// "Salir": 1001 to the bridge, which hides the window and ends the process
		assertEquals(0, exitStatusOf(click(dialog, "Salir")));
		assertFalse(dialog.isShowing());
		deliverStart();
		assertTrue(windows().isEmpty());

		// "Diamantes": 1002, no exit; the account screen opens on its Diamantes tab, the window hides
		game.LoginOut();
		assertEquals(Integer.MIN_VALUE, exitStatusOf(click(ShadowDialog.getLatestDialog(), "Diamantes")));
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(XYLoginAccountActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(XYLoginAccountActivity.Extra_BBS, screen.getIntExtra(XYLoginAccountActivity.Extra_Selected, 0));
		Intent hide = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.OPERATION_HIDE, hide.getIntExtra(FloatWindowService.OPERATION, 0));
	}

	private static Runnable click(Dialog dialog, String text) {
		final View button = find(dialog.getWindow().getDecorView(), TextView.class, text);
		return new Runnable() {
			public void run() {
				button.performClick();
			}
		};
	}

	/** A new account stored as a sign-in leaves it, with the game in front. */
	private void signIn() throws Exception {
		// nanoTime mod 1000000 gives a fresh name per run, e.g. "player482913", so the new account
		// meets no earlier one.
		signIn("player" + System.nanoTime() % 1000000, "secret1");
		inFront(app.getPackageName());
	}

	/** The top task, as a device reports it (FloatWindowService asks for it). */
	private void inFront(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg.equals(app.getPackageName()) ? MainActivity.class.getName() : "Home");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/**
	 * Android's part: the start the code asked for goes to the running service (created if none),
	 * a service that stopped itself is destroyed; the ad answer the start asks for (an empty one
	 * leaves no trace) is let in once it reaches the service's handler (the looper idles only after).
	 */
	private void deliverStart() throws InterruptedException {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
		// A start reaches the running instance; a new one is created only when none runs.
		if (service == null) service = Robolectric.buildService(FloatWindowService.class, intent).create();
		Handler handler = ReflectionHelpers.getField(service.get(), "mHandler");
		service.get().onStartCommand(intent, 0, ++startId);
		// The ad request answers from another thread; this waits up to 10 s of real time for its
		// message, then fails with "no ad answer".
		for (long end = System.currentTimeMillis() + 10000; !handler.hasMessages(400); Thread.sleep(20)) // HANDLE_LOAD_AD
			assertTrue("no ad answer", System.currentTimeMillis() < end);
		// Idled only after the wait, so the answer is handled within this call.
		shadowOf(Looper.getMainLooper()).idle();
		// A service that stopped itself is destroyed and forgotten, so the next start creates a
		// new one.
		if (shadowOf(service.get()).isStoppedBySelf()) {
			service.destroy();
			service = null;
		}
	}

	/** The floating window's views in the window manager. */
	private List<View> windows() {
		List<View> views = new ArrayList<View>();
		// Only views of exactly LinearLayout count, the ball or the bar; a dialog's decor view and
		// other classes are left out.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (v.getClass() == LinearLayout.class) views.add(v);
		return views;
	}

	private static Bitmap bitmap(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}
}
