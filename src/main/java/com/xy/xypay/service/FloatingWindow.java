/*
 * Static helpers that send FloatWindowService a show or hide operation through startService. Show
 * also stores that the floating window is enabled, while hide leaves that flag untouched.
 */
package com.xy.xypay.service;

import android.content.Context;
import android.content.Intent;

import com.xy.xypay.utils.PreferenceUtils;

public class FloatingWindow {
	public static void show(Context context) {
		Intent intent = new Intent(context, FloatWindowService.class);
		intent.putExtra(FloatWindowService.OPERATION,
				FloatWindowService.OPERATION_SHOW);
		context.startService(intent);
		// 设置标志位，表示允许开启浮窗功能
		PreferenceUtils.setFloatWindowShowing(context, true);
	}

	public static void hide(Context context) {
		Intent intent = new Intent(context, FloatWindowService.class);
		intent.putExtra(FloatWindowService.OPERATION,
				FloatWindowService.OPERATION_HIDE);
		context.startService(intent);
	}
}
