/*
 * Wraps one private SharedPreferences file in a pair of named getter and setter methods per
 * setting, so each key string is spelled only inside its own pair. The two put overloads commit
 * synchronously, so a get made anywhere after a set returns the new value. String keys and boolean
 * keys are kept apart by type, and each must be read back with the matching typed getter.
 */
package com.xy.xypay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings, all in the preferences file "xypay". Strings default to "",
 * booleans to false.
 */
public class PreferenceUtils {

	/**
	 * The file is looked up again on each call; Android returns the same preferences object for
	 * the same file name, so every caller shares one store.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("xypay", Context.MODE_PRIVATE);
	}

	/**
	 * An absent key reads as "" rather than null. Storing a null string removes the key, which
	 * then also reads back as "".
	 */
	private static String get(Context context, String key) {
		return sp(context).getString(key, "");
	}

	/**
	 * commit() writes before it returns. Its boolean result is not used here.
	 */
	private static void put(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/**
	 * Chosen over the String overload by the value's static type. Keys written here must be read
	 * with getBoolean, as getLoding and isFloatWindowShowing do, because reading a key as a
	 * different type throws ClassCastException.
	 */
	private static void put(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static String getUid(Context context) {
		return get(context, "uid");
	}

	public static void setUid(Context context, String value) {
		put(context, "uid", value);
	}

	public static String getToken(Context context) {
		return get(context, "token");
	}

	public static void setToken(Context context, String value) {
		put(context, "token", value);
	}

	public static String getUserName(Context context) {
		return get(context, "userName");
	}

	public static void setUserName(Context context, String value) {
		put(context, "userName", value);
	}

	public static String getNick(Context context) {
		return get(context, "nick");
	}

	public static void setNick(Context context, String value) {
		put(context, "nick", value);
	}

	/**
	 * XYPaySDK.init copies XY_APPID from the manifest meta-data into this key.
	 */
	public static String getAppid(Context context) {
		return get(context, "appid");
	}

	public static void setAppid(Context context, String value) {
		put(context, "appid", value);
	}

	/**
	 * XYPaySDK.init stores the Settings.Secure ANDROID_ID under this key, not the device's IMEI.
	 */
	public static String getIMEI(Context context) {
		return get(context, "IMEI");
	}

	public static void setIMEI(Context context, String value) {
		put(context, "IMEI", value);
	}

	public static String getMacAddr(Context context) {
		return get(context, "macAddr");
	}

	public static void setMacAddr(Context context, String value) {
		put(context, "macAddr", value);
	}

	/** The auto-login flag. */
	public static boolean getLoding(Context context) {
		// The key is spelled "loding", matching setLoding; it reads false until it has been set.
		return sp(context).getBoolean("loding", false);
	}

	public static void setLoding(Context context, boolean value) {
		put(context, "loding", value);
	}

	public static String getUserList(Context context) {
		return get(context, "userList");
	}

	public static void setUserList(Context context, String value) {
		put(context, "userList", value);
	}

	public static String getPhoneUserList(Context context) {
		return get(context, "phoneUserList");
	}

	public static void setPhoneUserList(Context context, String value) {
		put(context, "phoneUserList", value);
	}

	public static String getLastUserLogin(Context context) {
		return get(context, "lastUserLogin");
	}

	public static void setLastUserLogin(Context context, String value) {
		put(context, "lastUserLogin", value);
	}

	public static String getLastPhoneLogin(Context context) {
		return get(context, "lastPhoneLogin");
	}

	public static void setLastPhoneLogin(Context context, String value) {
		put(context, "lastPhoneLogin", value);
	}

	public static String getAd(Context context) {
		return get(context, "ad");
	}

	public static void setAd(Context context, String value) {
		put(context, "ad", value);
	}

	public static boolean isFloatWindowShowing(Context context) {
		return sp(context).getBoolean("floatWindowShowing", false);
	}

	public static void setFloatWindowShowing(Context context, boolean value) {
		put(context, "floatWindowShowing", value);
	}

	public static String getResourceId(Context context) {
		return get(context, "resourceId");
	}

	public static void setResourceId(Context context, String value) {
		put(context, "resourceId", value);
	}

	/**
	 * This class only writes SDKActivation; none of its getters reads that key back.
	 */
	public static void setSDKActivation(Context context, boolean value) {
		put(context, "SDKActivation", value);
	}
}
