package com.xy.xypay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.xypay.SdkTestBase;
import com.xy.xypay.bean.GetAccountInfoBean;
import com.xy.xypay.bean.LoginBean;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The user centre, from Unity's ShowUserCenter after a sign-in, against the server stand-in. */
public class UserCentreTest extends SdkTestBase {
	/**
	 * Base of the centre's web pages; each page is loaded with "?uid=" and the signed-in uid
	 * appended.
	 */
	private static final String PAGE = "http://api-02.novamu.example/QMQJ/page/";
	private final Context app = RuntimeEnvironment.getApplication();
	private String name, uid;
	/**
	 * Set by openCentre; tests drive the centre's lifecycle through it (recreate, pause and
	 * resume, destroy).
	 */
	private ActivityController<XYLoginAccountActivity> centre;

	/** Registers an account and keeps the sign-in answer as XYLoginActivity.saveLoginData does. */
	@Before
	public void signIn() throws Exception {
		// For a non-negative nanoTime the suffix is 100000 to 999999, giving a six-digit name that
		// is new on the shared server.
		name = "user" + (100000 + (int) (System.nanoTime() % 900000));
		uid = signIn(name, "secret1").getString("uid");
	}

	@Test
	public void accountTabShowsTheAccountAndChangesTheNickname() throws Exception {
		XYLoginAccountFragment tab = openCentre();
		EditText nick = getField(tab, "login_username");
		TextView badge = getField(tab, "xylogin_hassetphone");
		assertEquals("Usuario: " + name, text(getField(tab, "xylogin_textmane")));
		assertEquals(name, text(nick)); // a new account's nickname is its name
		assertEquals("", text(badge));
		// Compared pixel by pixel with sameAs against the resource image, the badge shows the "set
		// phone" picture while no phone is bound.
		assertTrue(image(badge).sameAs(ResourceUtil.getBitmap(app, "com_xy_phonesettext"))); // not bound
		// An empty name and one with a space are both refused locally with a toast, and the field
		// reverts to the account name.
		for (String bad : new String[] {"", "a b"}) {
			tap(getField(tab, "xylogin_edit"));
			nick.setText(bad);
			tap(getField(tab, "changeNick"));
			assertEquals("Username can not be empty or contain spaces", ShadowToast.getTextOfLatestToast());
			assertEquals(name, text(nick));
		}
		tap(getField(tab, "xylogin_edit"));
		nick.setText("Hero");
		tap(getField(tab, "changeNick"));
		// The nickname is stored only once the server answers, so the test waits for it, then
		// confirms the server also holds it.
		waitFor(() -> "Hero".equals(PreferenceUtils.getNick(app)));
		GetAccountInfoBean info = new GetAccountInfoBean();
		info.setUid(uid);
		info.setToken(PreferenceUtils.getToken(app));
		assertEquals("Hero", ((JSONObject) RPCService.getInstance().getAccountInfo(info).getData()).getString("nick"));

		// the screen closed before the answer comes: the new nickname is still kept
		tap(getField(tab, "xylogin_edit"));
		nick.setText("Villain");
		// The pause before the click clears the double-tap guard. tap() is not used because it
		// idles the looper; here the centre is destroyed before the answer can arrive.
		Thread.sleep(600);
		((View) getField(tab, "changeNick")).performClick();
		centre.pause().stop().destroy();
		waitFor(() -> "Villain".equals(PreferenceUtils.getNick(app)));
	}

	/** Recreated (a rotation, say), the centre takes back the pages Android restored. */
	@Test
	public void recreatedCentreShowsOnePage() throws Exception {
		openCentre();
		// Opening the recharge tab adds a second page before the recreate.
		tap(getField(centre.get(), "layoutform"));
		// Id 1 is the container the centre gives its pages; after the recreate it must hold the
		// two pages, the first visible and the second hidden.
		ViewGroup pages = centre.recreate().get().findViewById(1);
		assertEquals(2, pages.getChildCount());
		assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
		assertEquals(View.GONE, pages.getChildAt(1).getVisibility());
	}

	@Test
	public void autoLoginToggleFlipsTheStoredFlag() throws Exception {
		XYLoginAccountFragment tab = openCentre();
		View toggle = getField(tab, "login_autologin");
		// The auto-login flag starts false. Each tap flips it and swaps both the hint text and the
		// toggle's picture.
		assertFalse(PreferenceUtils.getLoding(app));
		tap(toggle);
		assertTrue(PreferenceUtils.getLoding(app));
		assertEquals("Recordar cuenta automáticamente", text(getField(tab, "autoshowtext")));
		assertTrue(image(toggle).sameAs(ResourceUtil.getBitmap(app, "com_xy_xylogin_autologin_checked")));
		tap(toggle);
		assertFalse(PreferenceUtils.getLoding(app));
		assertEquals("Abrir automáticamente la ultima cuenta logeada.", text(getField(tab, "autoshowtext")));
		assertTrue(image(toggle).sameAs(ResourceUtil.getBitmap(app, "com_xy_xylogin_autologin_normal")));
	}

	@Test
	public void changePasswordNeedsTheSameNewOnesAndTheRightOldOne() throws Exception {
		openCentre();
		XYLoginChangePass screen = row("Cambiar Password");
		EditText old = getField(screen, "xylogin_oldpassword");
		View submit = getField(screen, "xylogin_resetpass");
		String token = PreferenceUtils.getToken(app);
		old.setText("secret1");
		((EditText) getField(screen, "xylogin_newpassword")).setText("secret2");
		((EditText) getField(screen, "xylogin_newpassword_to")).setText("secret3");
		tap(submit);
		// A mismatch between the new passwords is caught locally, so this toast comes at once,
		// with no server call.
		assertEquals("New passwords are different or empty", ShadowToast.getTextOfLatestToast());
		((EditText) getField(screen, "xylogin_newpassword_to")).setText("secret2");
		old.setText("wrong1");
		tap(submit);
		// A wrong old password is rejected by the server, so the toast arrives only after the
		// looper runs its post.
		waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		old.setText("secret1");
		tap(submit);
		waitFor(screen::isFinishing);
		assertEquals(" password has been updated", ShadowToast.getTextOfLatestToast());
		// The change leaves a new token stored. Afterwards the server answers ret 0 for the new
		// password and ret 2 for the old one.
		assertNotEquals(token, PreferenceUtils.getToken(app));
		assertEquals(0, login("secret2").getRet());
		assertEquals(2, login("secret1").getRet());
	}

	@Test
	public void bindPhoneSendsACodeAndBindsWithIt() throws Exception {
		openCentre();
		XYLoginChangePass screen = row("Vincular Celular");
		EditText phone = getField(screen, "xylogin_phone_number");
		View getCode = getField(screen, "xylogin_get_newcode"), bind = getField(screen, "xylogin_setphonenumber");
		tap(getCode);
		// Empty fields are refused locally: the code button needs a phone number, and bind needs
		// both number and code.
		assertEquals("Phone number can not be empty", ShadowToast.getTextOfLatestToast());
		phone.setText("5799933322");
		tap(bind);
		assertEquals("Phone number and verification code can not be empty", ShadowToast.getTextOfLatestToast());
		tap(getCode);
		waitFor(() -> "Send verification code successfully".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) getField(screen, "xylogin_phonecode")).setText(server.lastCode("5799933322"));
		tap(bind);
		waitFor(() -> "Bound phone number successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("cellphone number:5799933322", text(getField(screen, "userPhone")));
		tap(getField(screen, "login_checkback"));
		assertTrue(screen.isFinishing());
		// Pausing and resuming makes the account tab refresh its badge, which then reads
		// "Confirmed" with no background picture.
		centre.pause().resume(); // back on the account tab
		TextView badge = getField(getField(centre.get(), "accountFragment"), "xylogin_hassetphone");
		waitFor(() -> "Confirmed".equals(text(badge)));
		assertNull(badge.getBackground());
	}

	@Test
	public void userCentreAndHelpPagesLoadTheirAddresses() throws Exception {
		openCentre();
		WebView web = getField(row("Centro Usuarios"), "mWebView");
		waitFor(() -> (PAGE + "usercenter?uid=" + uid).equals(shadowOf(web).getLastLoadedUrl()));
		// The help page, as the floating window's help button opens it.
		Intent help = new Intent(app, XYLoginChangePass.class).putExtra("com.xy.help.showwhere", 1);
		XYLoginChangePass page = Robolectric.buildActivity(XYLoginChangePass.class, help).setup().get();
		assertEquals("http://www.samplegame.example/Ayuda/", shadowOf((WebView) getField(page, "mWebView")).getLastLoadedUrl());
	}

	@Test
	public void diamantesAndPromosTabsLoadTheirPagesAndGoBack() throws Exception {
		XYLoginAccountFragment account = openCentre();
		XYLoginAccountActivity act = centre.get();
		// Each row: the tab's field on the activity, its fragment field, and the page name in the
		// URL.
		String[][] tabs = {{"layoutform", "forumFragment", "recharge"}, {"layoutgift", "giftFragment", "promotions"}};
		WebView web = null;
		for (String[] t : tabs) {
			tap(getField(act, t[0]));
			XYLoginForumFragment tab = getField(act, t[1]);
			WebView w = web = getField(tab, "mWebView");
			// Each web tab has file access turned off, loads its page for this uid, and hides the
			// account tab.
			assertFalse(w.getSettings().getAllowFileAccess());
			waitFor(() -> (PAGE + t[2] + "?uid=" + uid).equals(shadowOf(w).getLastLoadedUrl()));
			assertTrue(account.isHidden());
			// While the page can go back, Back steps the web view back once and leaves the centre
			// open.
			shadowOf(w).setCanGoBack(true);
			back(act);
			assertEquals(1, shadowOf(w).getGoBackInvocations());
			assertFalse(act.isFinishing());
		}
		// The page's file chooser answers the fragment that asked.
		Uri[] chosen = {null};
		ValueCallback<Uri> callback = uri -> chosen[0] = uri;
		// The chooser is reached by reflection through openFileChooser. The activity's result must
		// then reach the callback of the fragment that started it.
		callInstanceMethod(shadowOf(web).getWebChromeClient(), "openFileChooser", ClassParameter.from(ValueCallback.class, callback));
		Intent picked = new Intent().setData(Uri.parse("content://images/1"));
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		assertEquals(picked.getData(), chosen[0]);
		tap(getField(act, "layoutaccount"));
		assertFalse(account.isHidden());
		assertTrue(((XYLoginForumFragment) getField(act, "giftFragment")).isHidden());
		tap(getField(act, "layoutgift"));
		// With no page history, Back on the promotions tab finishes the centre.
		shadowOf(web).setCanGoBack(false);
		back(act);
		assertTrue(act.isFinishing());
	}

	private RPCBean login(String password) {
		// Signs in straight against the server with app id "qmqj_xy" and type 1, so password
		// changes can be checked without the screens.
		return RPCService.getInstance().login(new LoginBean(name, password, "qmqj_xy", 1));
	}

	private XYLoginAccountFragment openCentre() {
		game.ShowUserCenter();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(XYLoginAccountActivity.class.getName(), intent.getComponent().getClassName());
		centre = Robolectric.buildActivity(XYLoginAccountActivity.class, intent).setup();
		XYLoginAccountFragment tab = getField(centre.get(), "accountFragment");
		// The tab fills its name label from the server's account info, so waiting for "Usuario"
		// means it has loaded.
		waitFor(() -> text(getField(tab, "xylogin_textmane")).startsWith("Usuario"));
		return tab;
	}

	/** Taps the account tab's row with this text and builds the screen it opens. */
	private XYLoginChangePass row(String label) throws InterruptedException {
		// The label's parent is the clickable row.
		tap((View) find(centre.get().getWindow().getDecorView(), TextView.class, label).getParent());
		return next(centre.get(), XYLoginChangePass.class);
	}

	private static void back(Activity a) {
		// Both down and up are sent, as a real key press would be.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	private static android.graphics.Bitmap image(View v) {
		// Assumes the background is a BitmapDrawable; any other background throws
		// ClassCastException, and none throws NullPointerException.
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}
}
