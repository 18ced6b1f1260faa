package com.xy.xypay.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.xy.xypay.SdkTestBase;
import com.xy.xypay.bean.GetPayLogBean;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.utils.HttpUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.XYPaySDK;
import com.xy.xypay.utils.XYPayUtiles;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unity's Pay {json} after a sign-in, through the payment screen and its confirm-exit dialogs. */
public class PayTest extends SdkTestBase {
	/**
	 * Static and incremented per sign-in, so each test registers a distinct name (payer01,
	 * payer02, and so on) on the server shared by the class.
	 */
	private static int users;
	private String uid, token;

	/** Signs in as XYLoginActivity does: the server's account and resource id stored, 1001 to the bridge. */
	private void signIn() throws Exception {
		JSONObject data = signIn("payer0" + (++users), "secret1");
		uid = data.getString("uid");
		token = data.getString("token");
		// The resource id for app id "qmqj_xy" must be stored before Pay, as a sign-in would leave
		// it.
		PreferenceUtils.setResourceId(game, XYPayUtiles.retrieveResourceId(HttpUtils.doPostRequest(
				RPCService.BASE + "gamePayInfo/", false, XYPayUtiles.genResourceidMessageParams("qmqj_xy"))));
		game.Login();
		LoginResult result = new LoginResult();
		result.setCode(1001);
		result.setOpenUid(uid);
		// Calling the bridge directly with 1001 stands for a finished sign-in, so the screen
		// itself never runs.
		XYPaySDK.loginCallback.onLogin(result);
		// Consumes the sign-in screen's intent, so next() later finds the payment screen.
		shadowOf(game).getNextStartedActivity(); // the sign-in screen
	}

	private static String payMessage(String orderId, String goodName) {
		// goodName is left out when null and sent as given otherwise, which lets one test send
		// both faulty messages.
		return "{\"userId\":\"7\",\"CallbackUrl\":\"http://game.example/n\",\"paymoney\":\"6\",\"userInfo\":\"i\","
				+ "\"serverId\":\"1\",\"orderId\":\"" + orderId + "\",\"roleName\":\"r\",\"goodId\":\"g1\""
				+ (goodName == null ? "" : ",\"goodName\":\"" + goodName + "\"") + "}";
	}

	private static String lastLog() {
		// The tag includes a trailing space; with no entry under it, get throws.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MU Origin ");
		return logs.get(logs.size() - 1).msg;
	}

	/** Taps "Pay" and returns the dialog the server's answer brings. */
	private static Dialog pay(XYPayActivity screen) {
		find(screen.getWindow().getDecorView(), TextView.class, "Pay").performClick();
		// The answer arrives on a background thread that posts to the main looper, so the dialog
		// appears only while the looper is idled.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void tap(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidOrderAsksBeforeGivingUp() throws Exception {
		signIn();
		game.Pay(payMessage("o-unpaid", "Gems"));
		assertEquals("Pay PayArgsCheckResult=ok", lastLog());
		XYPayActivity screen = next(game, XYPayActivity.class);
		View root = screen.getWindow().getDecorView();
		assertNotNull(find(root, TextView.class, "Gems"));
		// "6 yuan" comes from paymoney "6" in the message.
		assertNotNull(find(root, TextView.class, "6 yuan"));

		Dialog dialog = pay(screen);
		assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, "Payment has not been completed"));
		tap(dialog, "Continue to pay");
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());

		// Back on an unpaid order shows the same warning; only "Cancel payment" finishes the
		// screen.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, "Payment has not been completed"));
		tap(dialog, "Cancel payment");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void paidOrderShowsAmountAndOrderNumber() throws Exception {
		signIn();
		// Marking the order paid before Pay makes the server report success on the first tap.
		server.markPaid("o-paid");
		game.Pay(payMessage("o-paid", "Gems"));
		XYPayActivity screen = next(game, XYPayActivity.class);
		Dialog dialog = pay(screen);
		JSONArray log = (JSONArray) RPCService.getInstance().getPayLog(new GetPayLogBean(uid, token)).getData();
		// The order number on the dialog is the server's, read from the first entry of the
		// account's pay log.
		String orderId = log.getJSONObject(0).getString("orderid");
		View root = dialog.getWindow().getDecorView();
		assertNotNull(find(root, TextView.class, "payment successful"));
		assertNotNull(find(root, TextView.class, "paid6yuan"));
		assertNotNull(find(root, TextView.class, "Order Number:" + orderId));
		tap(dialog, "Back to Games");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void badPayMessagesOpenNoScreen() throws Exception {
		signIn();
		game.Pay(payMessage("o-bad", null));
		// A missing goodName surfaces as a caught JSONException; an empty one fails the argument
		// check. Neither starts a screen.
		assertEquals("Pay exception=org.json.JSONException: No value for goodName", lastLog());
		game.Pay(payMessage("o-bad", ""));
		assertEquals("Pay PayArgsCheckResult=PRODUCT_NAME is empty", lastLog());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
