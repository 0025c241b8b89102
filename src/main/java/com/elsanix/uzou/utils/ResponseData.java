/*
 * Immutable pair of the result code and the response body, as built by RemoteDataHandler.
 */
package com.elsanix.uzou.utils;

/**
 * 接口返回的数据
 */
public class ResponseData {
	private final int code;
	private final String json;

	public ResponseData(int code, String json) {
		this.code = code;
		this.json = json;
	}

	public int getCode() {
		return code;
	}

	public String getJson() {
		return json;
	}
}
