/*
 * Launches SinaEntryActivity with the Weibo SDK's request action and each error code from 0 to 2
 * in turn, checking the toast shown for that code and that the activity finishes.
 */
package com.elsanix.uzou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SinaEntryActivityTest {

    @Test
    public void eachWeiboAnswerShowsItsToastAndCloses() {
        // The array index is the error code: 0 expects the success toast, 1 the cancel toast, 2
        // the failure toast.
        String[] toasts = {"分享成功", "分享取消", "分享失败"};
        for (int code = 0; code < toasts.length; code++) {
            Intent answer = new Intent(WeiboShareSDK.ACTION_SDK_REQ_ACTIVITY)
                    .putExtra(WeiboShareSDK.EXTRA_ERR_CODE, code);
            SinaEntryActivity entry = Robolectric.buildActivity(SinaEntryActivity.class, answer).setup().get();
            assertEquals(toasts[code], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
