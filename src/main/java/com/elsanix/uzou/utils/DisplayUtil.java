/*
 * Converts dp to px using the screen density, rounding half up: 3dp at density 1.5 gives 5px.
 */
package com.elsanix.uzou.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {
	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
