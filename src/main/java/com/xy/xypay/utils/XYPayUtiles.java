package com.xy.xypay.utils;

import org.json.JSONObject;

/**
 * The gamePayInfo call: the app's resource id for payments.
 */
public class XYPayUtiles {

	public static String genResourceidMessageParams(String appid) {
		return RPCService.obj("appid", appid).toString();
	}

	/** The resource id in the server's answer, or "" when there is none. */
	public static String retrieveResourceId(String httpResult) {
		// A nonzero ret, a missing data object, null input or text that is not JSON all give "",
		// the same as having no resource id.
		try {
			JSONObject json = new JSONObject(httpResult);
			if (json.getInt("ret") != 0) {
				return "";
			}
			return json.getJSONObject("data").optString("resourceid");
		} catch (Exception e) {
			return "";
		}
	}
}
