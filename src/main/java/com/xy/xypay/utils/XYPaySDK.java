package com.xy.xypay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.xy.xypay.activity.XYLoginAccountActivity;
import com.xy.xypay.activity.XYLoginActivity;
import com.xy.xypay.activity.XYPayActivity;
import com.xy.xypay.bean.PayArgsCheckResult;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;

/**
 * Entry points of the account/pay SDK. The callbacks are kept in static fields for the screens
 * that answer them.
 */
public class XYPaySDK {

	/**
	 * The callbacks stay referenced until replaced. payArg and payCallback are set only once the
	 * checks pass.
	 */
	public static XYLoginCallback loginCallback;
	public static XYPayCallback payCallback;
	public static XPayArg payArg;

	/**
	 * Stores the app's settings from the manifest's meta-data and the device's ids.
	 */
	public static void init(Activity act) {
		try {
			// Any failure here, including a manifest without meta-data, is printed and leaves the
			// stored appid unchanged. A bundle without XY_APPID stores null, which reads back as
			// "".
			PreferenceUtils.setAppid(act, MetaUtils.getAppid(act));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceUtils.setIMEI(act, Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID));
		// getConnectionInfo needs the ACCESS_WIFI_STATE permission.
		PreferenceUtils.setMacAddr(act, ((WifiManager) act.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
	}

	public static void login(Activity act, XYLoginCallback callback) {
		loginCallback = callback;
		act.startActivity(new Intent(act, XYLoginActivity.class));
	}

	/**
	 * Checks the order's arguments, tells the callback the outcome and opens the payment screen
	 * when they pass.
	 */
	public static void pay(Activity act, XPayArg arg, XYPayCallback callback) {
		String missing = null;
		// Fields are checked in this order and only the first empty one is reported. For example,
		// empty AMOUNT and PRODUCT_ID give "AMOUNT is empty". onStart is called in both cases,
		// before the screen opens.
		if (StringUtils.isEmpty(arg.OPEN_UID)) missing = "OPEN_UID";
		else if (StringUtils.isEmpty(arg.AMOUNT)) missing = "AMOUNT";
		else if (StringUtils.isEmpty(arg.APP_ORDER_ID)) missing = "APP_ORDER_ID";
		else if (StringUtils.isEmpty(arg.PRODUCT_ID)) missing = "PRODUCT_ID";
		else if (StringUtils.isEmpty(arg.PRODUCT_NAME)) missing = "PRODUCT_NAME";
		callback.onStart(new PayArgsCheckResult(missing == null ? "ok" : missing + " is empty"));
		if (missing != null) return;
		payArg = arg;
		payCallback = callback;
		act.startActivity(new Intent(act, XYPayActivity.class));
	}

	public static void logout(Activity act, XYLogoutCallback callback) {
		DialogUtils.doLogout(act, callback).show();
	}

	public static void userInfo(Activity act) {
		act.startActivity(new Intent(act, XYLoginAccountActivity.class));
	}
}
