/*
 * Parses JSON into beans with one shared Gson, and formats amounts as whole numbers with thousands
 * separators.
 */
package com.elsanix.uzou.utils;

import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * json 转 bean，金额格式化
 */
public class JsonUtil {
	private static final Gson GSON = new Gson();

	public static <T> T json2Bean(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	/**
	 * 千位分隔的整数金额，如 12,800
	 */
	public static String formatMoney(double money) {
		// DecimalFormat rounds half-even here.
		return new DecimalFormat("#,##0").format(money);
	}
}
