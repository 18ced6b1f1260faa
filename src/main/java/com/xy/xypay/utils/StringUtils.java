package com.xy.xypay.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * The time is shared by all callers, so a tap on one button within 500 ms of a tap on another
	 * also counts as a double click.
	 */
	private static long lastClickTime;

	/** True for null, "" and blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True when the previous call was less than half a second ago. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	/** Digits only, with an optional leading "+", 7 to 15 of them. */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("\\+?[0-9]{7,15}");
	}

	/** The first run of exactly digits digits in text, or "" when there is none. */
	public static String parseNumberFromStr(String text, int digits) {
		// The lookarounds stop the match from being part of a longer number. With digits 6, "code
		// 1234567" gives "" and "code 123456." gives "123456". Null text throws.
		Matcher m = Pattern.compile("(?<![0-9])[0-9]{" + digits + "}(?![0-9])").matcher(text);
		return m.find() ? m.group() : "";
	}
}
