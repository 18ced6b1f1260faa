/*
 * Reads the app's manifest meta-data through the package manager on every call, with nothing
 * cached, and returns XY_APPID as a string or XY_SOURCE as an int; a NameNotFoundException is left
 * for the caller.
 */
package com.xy.xypay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * The app's settings from the manifest's meta-data: XY_APPID and XY_SOURCE.
 */
public class MetaUtils {

	private static Bundle metaData(Context context) throws NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA).metaData;
	}

	public static String getAppid(Context context) throws NameNotFoundException {
		return metaData(context).getString("XY_APPID");
	}

	/**
	 * Bundle.getInt yields 0 when XY_SOURCE is absent, so 0 can't be told apart from a missing
	 * entry.
	 */
	public static int getSource(Context context) throws NameNotFoundException {
		return metaData(context).getInt("XY_SOURCE");
	}
}
