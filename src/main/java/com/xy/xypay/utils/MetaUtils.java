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
		Bundle bundle = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		return bundle == null ? new Bundle() : bundle;
	}

	/** The app id; a numeric value in the manifest comes back as a number, so it is made a String. */
	public static String getAppid(Context context) throws NameNotFoundException {
		Object appid = metaData(context).get("XY_APPID");
		return appid == null ? "" : String.valueOf(appid);
	}

	public static int getSource(Context context) throws NameNotFoundException {
		return metaData(context).getInt("XY_SOURCE");
	}
}
