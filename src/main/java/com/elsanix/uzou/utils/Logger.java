/*
 * Logging through android.util.Log, plus a global one-second tap throttle that all callers share.
 */
package com.elsanix.uzou.utils;

import android.util.Log;

/**
 * 日志与防重复点击
 */
public class Logger {
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	public static void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/**
	 * 距上次点击满 1 秒返回 true（可以执行），否则 false
	 */
	public static boolean isClickAllowed() {
		long curClickTime = System.currentTimeMillis();
		boolean allowed = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
		// The time is recorded even when a tap is refused, so taps less than a second apart keep
		// being refused.
		lastClickTime = curClickTime;
		return allowed;
	}
}
