package com.xy.xypay.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xy.xypay.SdkTestBase;
import com.xy.xypay.bean.BoundMobileBean;
import com.xy.xypay.bean.LoginBean;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.service.FloatWindowService;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.XYPaySDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each sign-in job of XYLoginActivity, from Unity's Login, against the server stand-in. */
public class XYLoginActivityTest extends SdkTestBase {
	private XYLoginActivity login;

	/** Account sign-in with its error paths, then the names it leaves in the drop-down (window shown as on a device). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void accountSignInAndHistory() throws Exception {
		// Accounts made on the server directly, before the screen opens.
		String alice = account("alice01", "secret1").getString("uid");
		String bob = account("bob0001", "secret2").getString("uid");
		open();
		tap("xylogin_loginbutn");
		// Empty fields are refused locally, with no request.
		assertEquals("Blank User or Password", ShadowToast.getTextOfLatestToast());
		type("xy_login_personname", "alice01");
		type("xylogin_loginpassword", "wrong");
		tap("xylogin_loginbutn");
		// The loading dialog shows while the request runs.
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "It is loading"));
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		type("xylogin_loginpassword", "secret1");
		tap("xylogin_loginbutn");
		signedIn(alice);

		open(); // the last sign-in is filled in
		assertEquals("alice01", text("xy_login_personname"));
		assertEquals("secret1", text("xylogin_loginpassword"));
		type("xy_login_personname", "bob0001");
		type("xylogin_loginpassword", "secret2");
		tap("xylogin_loginbutn");
		signedIn(bob);

		open(); // both names in the drop-down; the row below the first picked, with its own password
		tap("users");
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		assertEquals(2, list.getCount());
		String second = (String) list.getItemAtPosition(1);
		// The item's view comes from the list's adapter, as a real tap would pass it.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(second, text("xy_login_personname"));
		assertEquals(second.equals("alice01") ? "secret1" : "secret2", text("xylogin_loginpassword"));

		open(); // bob's row (the last sign-in) deleted: the fields clear, the arrow still opens the list
		tap("users");
		AutoCompleteTextView names = (AutoCompleteTextView) view("xy_login_personname");
		ListAdapter rows = names.getAdapter();
		((ViewGroup) rows.getView(rows.getItem(0).equals("bob0001") ? 0 : 1, null, null)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows.getCount());
		// Deleting the last sign-in's row also clears the stored last user.
		assertEquals("", PreferenceUtils.getLastUserLogin(login));
		assertEquals("", text("xy_login_personname"));
		tap("users"); // the drop-down closed as the name was cleared: one tap flips the button back,
		tap("users"); // the next opens it again
		assertTrue(names.isPopupShowing());
		list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		list.performItemClick(rows.getView(0, null, list), 0, 0);
		assertEquals("alice01", text("xy_login_personname"));
		assertEquals("secret1", text("xylogin_loginpassword"));
	}

	@Test
	public void oneKeyRegistration() throws Exception {
		open();
		tap("xylogin_onekeyreginbutn");
		// The suggested name arrives from the server, not at once.
		waitFor(() -> text("xylogin_onkeylogin_username").length() > 0);
		String suggested = text("xylogin_onkeylogin_username");
		// The server reports "abc" as taken, so the form refuses it.
		type("xylogin_onkeylogin_username", "abc");
		type("xylogin_onkeylogin_password", "pass123");
		tap("xylogin_onekeylogin_finishlogin_butn");
		assertEquals("La Cuenta ya Existe", ShadowToast.getTextOfLatestToast());
		type("xylogin_onkeylogin_username", suggested);
		tap("xylogin_onekeylogin_finishlogin_butn");
		waitFor(() -> ((View) view("xylogin_reginfinish_view")).getVisibility() == View.VISIBLE);
		assertEquals(suggested, text("xylogin_final_username"));
		assertEquals("pass123", text("xylogin_final_passwoed"));
		tap("xylogin_copy_name_password");
		ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds "ID: <name> Password: <password>".
		assertEquals("ID: " + suggested + " Password: pass123", clipboard.getText().toString());
		tap("xylogin_final_getthegame");
		signedIn(PreferenceUtils.getUid(login));
	}

	/** Phone registration by SMS code, then the stored phone signs in with its token. */
	@Test
	public void phoneSignIn() throws Exception {
		String phone = "5550100001";
		open();
		tap("xylogin_phoneloginbutn");
		// A number with a non-digit is refused locally as "incorrect".
		type("xylogin_phoneregin_phonenumber", "55501x");
		tap("xylogin_sendsecuritycode");
		assertEquals("incorrect", ShadowToast.getTextOfLatestToast());
		type("xylogin_phoneregin_phonenumber", phone);
		tap("xylogin_sendsecuritycode");
		waitFor(() -> ((View) view("xylogin_phoneregin_finish_view")).getVisibility() == View.VISIBLE);
		String code = server.lastCode(phone);
		// Appending a digit makes a wrong code for the server to refuse.
		type("xylogin_phonereginfinish_code", code + "0");
		tap("xylogin_phonereginfinish_sendsecuritycode");
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		// The screen listens for incoming SMS and copies the code out of the message body into the
		// field.
		login.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {smsPdu("Kai Ying network: your code is " + code)}));
		waitFor(() -> code.equals(text("xylogin_phonereginfinish_code")));
		tap("xylogin_phonereginfinish_sendsecuritycode");
		// Returns the uid once the sign-in has stored it.
		String uid = waitFor(false, () -> PreferenceUtils.getUid(login).isEmpty() ? null : PreferenceUtils.getUid(login));
		signedIn(uid);

		open();
		tap("xylogin_phoneloginbutn");
		assertEquals(phone, text("xylogin_phoneregin_phonenumber"));
		assertEquals(phone, ((AutoCompleteTextView) view("xylogin_phoneregin_phonenumber")).getAdapter().getItem(0));
		// A phone sign-in stores no password, so no name is offered.
		assertEquals(0, ((AutoCompleteTextView) view("xy_login_personname")).getAdapter().getCount()); // no name without its password
		// The stored phone signs in with its token, without a new code, and the server then holds
		// no code for it.
		tap("xylogin_sendsecuritycode");
		signedIn(uid);
		assertNull(server.lastCode(phone));
	}

	@Test
	public void forgottenPassword() throws Exception {
		JSONObject carol = account("carol01", "oldpass1");
		String uid = carol.getString("uid"), token = carol.getString("token"), phone = "5550100002";
		// The first call, without a code, has the server send one. The second binds the phone with
		// that code.
		RPCService.getInstance().boundMobile(new BoundMobileBean(uid, phone, token, null));
		RPCService.getInstance().boundMobile(new BoundMobileBean(uid, phone, token, server.lastCode(phone)));
		open();
		tap("xylogin_forgetpass");
		type("xylogin_phonenumber", phone);
		tap("xylogin_testmessage");
		waitFor(() -> ((View) view("xylogin_getpassbyphone_view")).getVisibility() == View.VISIBLE);
		type("xylogin_securycode", server.lastCode(phone));
		type("xylogin_newpass", "newpass1");
		tap("xylogin_savesetting");
		signedIn(uid);
		// After the reset the old password is refused and the new one works.
		assertEquals("Wrong password", RPCService.getInstance().login(new LoginBean("carol01", "oldpass1", "qmqj_xy", -1)).getMsg());
		assertEquals(0, RPCService.getInstance().login(new LoginBean("carol01", "newpass1", "qmqj_xy", -1)).getRet());
	}

	/** With auto-login on and a stored sign-in, Login signs in alone; "change account" shows the form. */
	@Test
	public void autoSignInAndChangeAccount() throws Exception {
		String uid = remembered("dave0001");
		game.Login();
		login = next(game, XYLoginActivity.class);
		signedIn(uid);

		// Counted so no later LoginCallback can slip in unnoticed after "change account".
		int messages = UnityPlayer.messages.size();
		game.Login();
		login = next(game, XYLoginActivity.class);
		// imagLodingFinish is a Boolean field on the screen; the test waits until it is set.
		waitFor(() -> view("xylogin_loginmain") != null && (Boolean) view("imagLodingFinish"));
		tap("xylogin_changeaccount_butn");
		assertEquals(View.VISIBLE, ((View) view("xylogin_loginmain")).getVisibility());
		assertEquals(View.GONE, ((View) view("xylogin_logining")).getVisibility());
		// not cancelled, the check would end the sign-in at its 1 s retry once 2 s (wall clock) have passed
		waitFor(true, () -> System.currentTimeMillis() > (Long) view("startTime") + 2000);
		// Runs the 1 s retry that would have ended the sign-in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(messages, UnityPlayer.messages.size());

		// a refused sign-in within 3 s of the check: its message shows once the 3 s have passed
		type("xy_login_personname", "dave0001");
		type("xylogin_loginpassword", "wrong");
		((View) view("xylogin_loginbutn")).performClick();
		// The looper's clock advances, so the delayed toast shows once due.
		waitFor(true, () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** An app id the server doesn't know: the code answers 1003, not the sign-in. */
	@Test
	public void unknownAppId() throws Exception {
		remembered("erin0001");
		PreferenceUtils.setAppid(game, "other_app");
		game.Login();
		final List<Integer> codes = new ArrayList<Integer>();
		final XYLoginCallback bridge = XYPaySDK.loginCallback;
		// Records each code and still passes it to the bridge, so the game sees the same
		// callbacks.
		XYPaySDK.loginCallback = r -> {
			codes.add(r.getCode());
			bridge.onLogin(r);
		};
		login = next(game, XYLoginActivity.class);
		waitFor(true, () -> !codes.isEmpty());
		// Watches one more second so a sign-in after 1003 would be caught.
		long end = System.currentTimeMillis() + 1000;
		waitFor(true, () -> System.currentTimeMillis() > end);
		assertEquals(Collections.singletonList(1003), codes); // and no sign-in after it
		assertEquals("", PreferenceUtils.getResourceId(login));
	}

	/** Unity's Login, and the sign-in screen once its form is built and dressed. */
	private void open() throws Exception {
		UnityPlayer.messages.clear();
		game.Login();
		login = next(game, XYLoginActivity.class);
		// The form is dressed once the send-code image has a drawable.
		waitFor(() -> view("xylogin_sendsecuritycode") != null
				&& ((ImageView) view("xylogin_sendsecuritycode")).getDrawable() != null);
	}

	/** Unity got the uid, the screen closed and the floating window was asked to show. */
	private void signedIn(String uid) throws Exception {
		waitFor(true, () -> ("SdkPluginLayer.LoginCallback {\"uid\":\"" + uid + "\"}").equals(lastUnityMessage()));
		assertTrue(login.isFinishing());
		boolean shown = false;
		// Drains every started service; the floating window counts as asked if any start carries
		// OPERATION_SHOW.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			shown |= i.getIntExtra(FloatWindowService.OPERATION, 0) == FloatWindowService.OPERATION_SHOW;
		}
		assertTrue(shown);
	}

	/** A stored sign-in with auto-login on, as a previous sign-in and the account screen leave them. */
	private String remembered(String name) throws Exception {
		PreferenceUtils.setLoding(game, true);
		return signIn(name, "secret1").getString("uid");
	}

	/** An SMS-DELIVER PDU (no SMSC, sender 5550100, UCS-2 text). */
	private static byte[] smsPdu(String body) throws Exception {
		// Two bytes per character in UTF-16BE. The length goes into one byte, so bodies over 255
		// bytes, 127 characters, would wrap.
		byte[] text = body.getBytes("UTF-16BE");
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0, 4, 7, (byte) 0x81, 0x55, 0x05, 0x01, (byte) 0xF0, 0, 8,
				0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) text.length});
		pdu.write(text);
		return pdu.toByteArray();
	}

	private Object view(String field) throws Exception {
		// Only fields declared in XYLoginActivity itself are found, not those of its superclasses.
		Field f = XYLoginActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(login);
	}

	private String text(String field) throws Exception {
		return ((TextView) view(field)).getText().toString();
	}

	private void type(String field, String text) throws Exception {
		((TextView) view(field)).setText(text);
	}

	/** A tap, after the half second the screen wants between taps. */
	private void tap(String field) throws Exception {
		tap((View) view(field));
	}
}
