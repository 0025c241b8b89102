/*
 * Receives the Weibo share result: onCreate hands the launching intent to the Weibo SDK, which
 * reports back through onResponse on this activity; that method shows a toast for the result code
 * and then closes the screen.
 */
package com.elsanix.uzou.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博 回调
 *
 */
public class SinaEntryActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY").handleWeiboResponse(getIntent(), this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        //这里在接受到分享之后，会到这个类中，可以得到分享的状态，做出相应的操作
        if (baseResponse != null) {
            // 0: 成功, 1: 取消, 2: 失败
            switch (baseResponse.errCode) {
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                    break;
                // Any other code shows no toast.
                default:
                    break;
            }
        }
        // Runs for every response, including a null one, so the screen closes once the result is
        // reported.
        finish();
    }
}
