/*
 * Sends statistics events through RPCService.call, with bodies built from plain string pairs. The
 * RPCBean that comes back is dropped, so a caller never learns whether a report failed.
 */
package com.xy.xypay.utils;

/**
 * Reports activations and sign-ins to the server; the answers are not used.
 */
public class StatisticsService {
	private static StatisticsService instance;

	public static synchronized StatisticsService getInstance() {
		if (instance == null) {
			instance = new StatisticsService();
		}
		return instance;
	}

	public void sdkActivation(String imei, String appid, String source) {
		RPCService.getInstance().call("sdkActivation",
				RPCService.obj("imei", imei, "appid", appid, "source", source));
	}

	/**
	 * Posts to the statLogin call, not to login, so it never reaches RPCService.login's endpoint.
	 */
	public void login(String uid, String appid) {
		RPCService.getInstance().call("statLogin", RPCService.obj("uid", uid, "appid", appid));
	}
}
