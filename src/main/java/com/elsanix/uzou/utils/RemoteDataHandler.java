/*
 * Sends a form POST with xUtils and reports either outcome to Callback as a ResponseData.
 */
package com.elsanix.uzou.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 异步 POST 请求，结果在主线程交给 Callback
 */
public class RemoteDataHandler {

	public interface Callback {
		void dataLoaded(ResponseData data);
	}

	/**
	 * 失败时 json 为 null
	 */
	public static void asyncPost(String url, Map<String, String> params, Context context, final Callback callback) {
		RequestParams requestParams = new RequestParams();
		// params must not be null; each entry becomes a form body field.
		for (Map.Entry<String, String> param : params.entrySet()) {
			requestParams.addBodyParameter(param.getKey(), param.getValue());
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The code is the HTTP status and json is the response body.
				callback.dataLoaded(new ResponseData(responseInfo.statusCode, responseInfo.result));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the code comes from the exception.
				callback.dataLoaded(new ResponseData(error.getExceptionCode(), null));
			}
		});
	}
}
