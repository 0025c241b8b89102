/*
 * Stand-in of the Weibo share SDK (a sharing service, not rebuilt). No Weibo service is reached: a
 * request is answered at once the way the service answers, with an intent of action
 * ACTION_SDK_REQ_ACTIVITY to the sending app, carrying errCode 0 when the message has text or an
 * image and 2 when it has neither.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return createWeiboAPI(context, appKey, true);
    }

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey, boolean downloadIfNotInstalled) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!registered || request == null || request.multiMessage == null) {
                    return false;
                }
                boolean hasText = request.multiMessage.textObject != null && request.multiMessage.textObject.text != null;
                boolean hasImage = request.multiMessage.imageObject != null && request.multiMessage.imageObject.bitmap != null;
                Intent answer = new Intent(ACTION_SDK_REQ_ACTIVITY).setPackage(activity.getPackageName())
                        .putExtra(EXTRA_ERR_CODE, hasText || hasImage ? 0 : 2)
                        .putExtra(EXTRA_TRANSACTION, request.transaction);
                activity.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
