/*
 * Turns error codes into user messages through one shared instance that is created lazily. Only
 * "000" is registered, so get returns any other code unchanged.
 */
package com.elsanix.uzou.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorUtils {
	private static ErrorUtils errorUtils;
	private Map<String,String> map;
	public ErrorUtils() {
		map=new HashMap<String,String>();
		map.put("000", "接口调用失败");
	}
	public static ErrorUtils getErrorUtils(){
		if(errorUtils==null){
			errorUtils=new ErrorUtils();
		}
		return errorUtils;
	}
	/**
	 * 返回错误码对应的提示，未登记时原样返回错误码
	 */
	public String get(String ret) {
		String rets = map.get(ret);
		// isEmpty also catches the null returned for an unknown key, so get("404") returns "404".
		if(TextUtils.isEmpty(rets)){
			rets=ret;
		}
		return rets;
	}
}
