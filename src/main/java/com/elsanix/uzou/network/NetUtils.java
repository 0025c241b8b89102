/*
 * Sends HTTP requests through one shared xUtils HttpUtils and reports each outcome to an
 * HttpBack<String>. getNetUtils() creates the single instance lazily under a lock. send() picks
 * POST or GET from the flag. It hands back the response body on success, or the request URL with
 * the failure message on error.
 */
package com.elsanix.uzou.network;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络请求：经 xUtils 发送，结果交给 HttpBack
 */
public class NetUtils {
	private static NetUtils netUtils;
	private final HttpUtils httpUtils = new HttpUtils();

	public static synchronized NetUtils getNetUtils() {
		if (netUtils == null) {
			netUtils = new NetUtils();
		}
		return netUtils;
	}

	/**
	 * @param isPost true 为 POST，false 为 GET
	 */
	public void send(boolean isPost, final String url, RequestParams params, final HttpBack<String> back) {
		httpUtils.send(isPost ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						back.onSuccess(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only the URL and message reach the caller; the HttpException itself is
						// dropped.
						back.onFailure(url, msg);
					}
				});
	}
}
