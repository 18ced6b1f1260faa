package com.xy.xypay.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.xypay.SdkTestBase;
import com.xy.xypay.bean.GetPayLogBean;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.bean.RegBean;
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
	private static int users;
	private String uid, token;

	/** Signs in as XYLoginActivity does: the server's account and resource id stored, 1001 to the bridge. */
	private void signIn() throws Exception {
		RegBean reg = new RegBean();
		reg.setAppid("qmqj_xy");
		reg.setType("account");
		reg.setUsername("payer0" + (++users));
		reg.setPwd("secret1");
		JSONObject data = (JSONObject) RPCService.getInstance().pwdReg(reg).getData();
		uid = data.getString("uid");
		token = data.getString("token");
		PreferenceUtils.setUid(game, uid);
		PreferenceUtils.setToken(game, token);
		PreferenceUtils.setUserName(game, data.getString("username"));
		PreferenceUtils.setResourceId(game, XYPayUtiles.retrieveResourceId(HttpUtils.doPostRequest(
				RPCService.BASE + "gamePayInfo/", false, XYPayUtiles.genResourceidMessageParams("qmqj_xy"))));
		game.Login();
		LoginResult result = new LoginResult();
		result.setCode(1001);
		result.setOpenUid(uid);
		XYPaySDK.loginCallback.onLogin(result);
		shadowOf(game).getNextStartedActivity(); // the sign-in screen
	}

	private static String payMessage(String orderId, String goodName) {
		return "{\"userId\":\"7\",\"CallbackUrl\":\"http://game.example/n\",\"paymoney\":\"6\",\"userInfo\":\"i\","
				+ "\"serverId\":\"1\",\"orderId\":\"" + orderId + "\",\"roleName\":\"r\",\"goodId\":\"g1\""
				+ (goodName == null ? "" : ",\"goodName\":\"" + goodName + "\"") + "}";
	}

	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MU Origin ");
		return logs.get(logs.size() - 1).msg;
	}

	/** The view under root showing text (contained), or null. */
	private static TextView find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps "Pay" and returns the dialog the server's answer brings. */
	private static Dialog pay(XYPayActivity screen) {
		find(screen.getWindow().getDecorView(), "Pay").performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void tap(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidOrderAsksBeforeGivingUp() throws Exception {
		signIn();
		game.Pay(payMessage("o-unpaid", "Gems"));
		assertEquals("Pay PayArgsCheckResult=ok", lastLog());
		XYPayActivity screen = next(game, XYPayActivity.class);
		View root = screen.getWindow().getDecorView();
		assertNotNull(find(root, "Gems"));
		assertNotNull(find(root, "6 yuan"));

		Dialog dialog = pay(screen);
		assertNotNull(find(dialog.getWindow().getDecorView(), "Payment has not been completed"));
		tap(dialog, "Continue to pay");
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());

		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(find(dialog.getWindow().getDecorView(), "Payment has not been completed"));
		tap(dialog, "Cancel payment");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void paidOrderShowsAmountAndOrderNumber() throws Exception {
		signIn();
		server.markPaid("o-paid");
		game.Pay(payMessage("o-paid", "Gems"));
		XYPayActivity screen = next(game, XYPayActivity.class);
		Dialog dialog = pay(screen);
		JSONArray log = (JSONArray) RPCService.getInstance().getPayLog(new GetPayLogBean(uid, token)).getData();
		String orderId = log.getJSONObject(0).getString("orderid");
		View root = dialog.getWindow().getDecorView();
		assertNotNull(find(root, "payment successful"));
		assertNotNull(find(root, "paid6yuan"));
		assertNotNull(find(root, "Order Number:" + orderId));
		tap(dialog, "Back to Games");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void badPayMessagesOpenNoScreen() throws Exception {
		signIn();
		game.Pay(payMessage("o-bad", null));
		assertEquals("Pay exception=org.json.JSONException: No value for goodName", lastLog());
		game.Pay(payMessage("o-bad", ""));
		assertEquals("Pay PayArgsCheckResult=PRODUCT_NAME is empty", lastLog());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
