package com.elsanix.uzou.widget;

import com.google.gson.Gson;

/**
 * Json解析工具
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	private JsonUtils() {
	}

	/**
	 * 把json字符串解析为clazz的对象。json为null或空串时返回null；格式错误时抛出
	 * com.google.gson.JsonSyntaxException（非受检异常）。
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}
}
