/*
 * Static holder that delegates to JsonUtil.json2Bean, so both use the same Gson.
 */
package com.elsanix.uzou.widget;

import com.elsanix.uzou.utils.JsonUtil;

/**
 * Json解析工具
 */
public class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * 把json字符串解析为clazz的对象。json为null或空串时返回null；格式错误时抛出
	 * com.google.gson.JsonSyntaxException（非受检异常）。
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return JsonUtil.json2Bean(json, clazz);
	}
}
