/*
 * Each getter forwards one fixed dp count to DensityUtil.dip2px. Every size is therefore rounded
 * to the nearest pixel and follows the density of the context passed in. A new size is added as
 * another getter of the same form.
 */
package com.xy.xypay.utils;

import android.content.Context;

/**
 * Fixed sizes in pixels: getNdp is N dp at the screen's density.
 */
public class DimensUtils {

	/**
	 * At density 1.0 this is 5 px. At 1.5 it is 8 px, since 7.5 + 0.5 is cast to 8, and at 2.0 it
	 * is 10 px.
	 */
	public static int get5dp(Context context) {
		return DensityUtil.dip2px(context, 5);
	}

	public static int get8dp(Context context) {
		return DensityUtil.dip2px(context, 8);
	}

	public static int get10dp(Context context) {
		return DensityUtil.dip2px(context, 10);
	}

	public static int get15dp(Context context) {
		return DensityUtil.dip2px(context, 15);
	}

	public static int get17dp(Context context) {
		return DensityUtil.dip2px(context, 17);
	}

	public static int get20dp(Context context) {
		return DensityUtil.dip2px(context, 20);
	}

	public static int get25dp(Context context) {
		return DensityUtil.dip2px(context, 25);
	}

	public static int get30dp(Context context) {
		return DensityUtil.dip2px(context, 30);
	}

	public static int get33dp(Context context) {
		return DensityUtil.dip2px(context, 33);
	}

	public static int get40dp(Context context) {
		return DensityUtil.dip2px(context, 40);
	}

	public static int get45dp(Context context) {
		return DensityUtil.dip2px(context, 45);
	}

	public static int get50dp(Context context) {
		return DensityUtil.dip2px(context, 50);
	}

	public static int get53dp(Context context) {
		return DensityUtil.dip2px(context, 53);
	}

	public static int get60dp(Context context) {
		return DensityUtil.dip2px(context, 60);
	}

	public static int get85dp(Context context) {
		return DensityUtil.dip2px(context, 85);
	}

	public static int get100dp(Context context) {
		return DensityUtil.dip2px(context, 100);
	}

	public static int get200dp(Context context) {
		return DensityUtil.dip2px(context, 200);
	}

	public static int get264dp(Context context) {
		return DensityUtil.dip2px(context, 264);
	}

	/**
	 * Largest size here: 308dp at density 3.0 is 924 px, wider than a 720-px screen, so compare it
	 * with DensityUtil.getScreenWidth where that matters.
	 */
	public static int get308dp(Context context) {
		return DensityUtil.dip2px(context, 308);
	}
}
