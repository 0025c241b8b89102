/*
 * Robolectric tests of the settings screen: the push switch and its saved state, clearing the web
 * cache after a confirm dialog, signing out, and the account entries. When logged in, those
 * entries open pages; a logged-out user is sent to login instead. A TabUI is built before each
 * test so that sign-out and the logged-out entries can be seen to finish it.
 */
package com.elsanix.uzou.user;

import static com.elsanix.uzou.ui.login.UserLoginActivityTest.app;
import static com.elsanix.uzou.ui.login.UserLoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.ui.login.UserLoginActivityTest;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();
    private TabUI tab;

    @Before
    public void setUp() {
        tab = Robolectric.buildActivity(TabUI.class).setup().get();
        // Robolectric records started activities for the whole application. Clearing the intents
        // TabUI started keeps them out of the later getNextStartedActivity checks.
        shadowOf(tab).clearNextStartedActivities();
    }

    private static SetUpActivity open() {
        return Robolectric.buildActivity(SetUpActivity.class).setup().get();
    }

    /**
     * Takes the newest dialog, checks that it is showing the expected question, and taps its
     * submit view. The dialog is returned so the caller can check that it closed.
     */
    private static Dialog confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.txt_submit).performClick();
        return dialog;
    }

    @Test
    public void pushTogglesOffAndOn() {
        SetUpActivity setUp = open();
        assertEquals("设置", ((TextView) setUp.findViewById(R.id.title)).getText().toString());
        ImageView push = setUp.findViewById(R.id.iv_message_push);
        click(setUp, R.id.iv_message_push);
        assertFalse(PushAgent.getInstance(setUp).isEnabled());
        // The off state shows both in the push agent and in the drawable resource the button was
        // created from.
        assertEquals(R.drawable.tongzhiguan, shadowOf(push.getDrawable()).getCreatedFromResId());
        click(setUp, R.id.iv_message_push);
        assertTrue(PushAgent.getInstance(setUp).isEnabled());
        assertEquals(R.drawable.tongzhikai, shadowOf(push.getDrawable()).getCreatedFromResId());

        // Opened again, the screen shows push off as saved, and a tap turns it on.
        click(setUp, R.id.iv_message_push);
        // A fresh screen, built after the third tap, must read the off state back from what was
        // saved.
        SetUpActivity again = open();
        ImageView pushAgain = again.findViewById(R.id.iv_message_push);
        assertEquals(R.drawable.tongzhiguan, shadowOf(pushAgain.getDrawable()).getCreatedFromResId());
        click(again, R.id.iv_message_push);
        assertTrue(PushAgent.getInstance(setUp).isEnabled());
    }

    @Test
    public void clearCacheDeletesTheWebCacheAfterConfirming() throws Exception {
        SetUpActivity setUp = open();
        File cache = new File(setUp.getFilesDir(), "webcache/pages");
        // Both setup steps are asserted, so a cache that was never created cannot pass as cleared.
        assertTrue(cache.mkdirs());
        assertTrue(new File(cache, "page.html").createNewFile());
        click(setUp, R.id.ralat_clear_cache);
        Dialog dialog = confirm("清除缓存后使用的流量可能会额外增加，确定清除？");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // The whole webcache folder is gone, not only the page inside it.
        assertFalse(new File(setUp.getFilesDir(), "webcache").exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signOutLogsOutAndReturnsToLogin() throws Exception {
        UserLoginActivityTest.logIn("13800138000", "123456");
        // The token is kept so the test can check at the end that the server no longer accepts it.
        String token = app().getToken();
        SetUpActivity setUp = open();
        click(setUp, R.id.btn_sign_out);
        confirm("你确定要退出吗？");
        TestSupport.waitUntil(setUp::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", app().getStatus());
        assertFalse(PushAgent.getInstance(setUp).isEnabled());
        assertTrue(tab.isFinishing());
        Intent login = shadowOf(setUp).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // State 1 is the extra that makes the login screen's close button start TabUI, as
        // UserLoginActivityTest checks.
        assertEquals(1, login.getIntExtra("state", -1));
        URL info = new URL("http://api.travelshop.example/user/info?token=" + token);
        // The server answers 401 for user/info with the old token, so sign-out ended the session
        // there too.
        assertEquals(401, ((HttpURLConnection) info.openConnection()).getResponseCode());
    }

    @Test
    public void accountEntriesOpenTheirPagesOrTheLogin() {
        // Each pair is an entry's view id and the type extra its WorldTourActivity page must
        // carry.
        int[][] entries = {{R.id.ralat_modify_data, 22}, {R.id.relat_modify_password, 23}, {R.id.ralat_about_us, 24}};
        // Status "1" is set directly as a logged-in session, with no login request.
        app().setStatus("1");
        SetUpActivity setUp = open();
        for (int[] entry : entries) {
            click(setUp, entry[0]);
            Intent page = shadowOf(setUp).getNextStartedActivity();
            assertEquals(WorldTourActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(entry[1], page.getIntExtra("type", -1));
        }
        app().setStatus("0");
        for (int[] entry : entries) {
            // A new screen is opened for each entry, because a logged-out tap finishes the screen
            // it was made on.
            SetUpActivity loggedOut = open();
            click(loggedOut, entry[0]);
            assertEquals("您还未登录，请登录", ShadowToast.getTextOfLatestToast());
            assertTrue(loggedOut.isFinishing());
            assertEquals(UserLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(tab.isFinishing());
    }
}
