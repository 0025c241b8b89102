/*
 * Robolectric tests of the login screen against the BackEnd rule's server, plus the helpers that
 * the other screen tests import: app, click, type and logIn. Replies come back asynchronously, so
 * the tests wait with TestSupport.waitUntil until a toast text appears or the activity finishes.
 */
package com.elsanix.uzou.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /**
     * The running application, cast to the app's own class, whose session values (token, status,
     * user type) the tests read and set.
     */
    public static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Clicks a view as a user would: the bound listeners take one click per frame. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click queued there, so the toasts and started
        // activities it causes can be asserted right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static UserLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
    }

    /** Logs in on the login screen and waits until it has handed on to TabUI. */
    public static UserLoginActivity logIn(String phone, String password) {
        UserLoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
        type(login, R.id.et_phone_or_email, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // The screen stays open when the user info request fails, as
        // aFailedUserInfoRequestAfterLoginIsShown checks. So finishing means that both login and
        // user info succeeded.
        TestSupport.waitUntil(login::isFinishing);
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheTabs() {
        UserLoginActivity login = logIn("13800138000", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(app().getToken());
        assertEquals("1", app().getStatus());
        assertEquals("1", app().getUserType());
        // getNextStartedActivity returns and removes the oldest started intent not yet read, here
        // the one to the tabs.
        assertEquals(TabUI.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        UserLoginActivity login = open(new Intent());
        type(login, R.id.et_phone_or_email, "13800138000");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No token is stored and the screen stays open, so a refused password leaves no session
        // behind.
        assertNull(app().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailedUserInfoRequestAfterLoginIsShown() throws InterruptedException {
        UserLoginActivity login = open(new Intent());
        type(login, R.id.et_phone_or_email, "13800138000");
        type(login, R.id.et_password, "123456");
        // Clicked without idling, so the login answer waits on the main looper instead of being
        // handled at once.
        login.findViewById(R.id.btn_login).performClick();
        // The back end goes away while the login answer waits on the main looper, before the user info is asked for.
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(20);
            quiet = TestSupport.requestsInFlight() ? 0 : quiet + 1;
        }
        // Once the server is stopped, the user info request that follows the queued login answer
        // fails, and the screen shows the failure toast.
        backEnd.server.stop();
        TestSupport.waitUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logsInWithTheCodeSentToThePhone() {
        UserLoginActivity login = open(new Intent());
        // Another account; the user type 2 checked at the end tells it apart from 13800138000,
        // which has type 1.
        type(login, R.id.et_phone_or_email, "13900139000");
        click(login, R.id.tv_send_code);
        TestSupport.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, backEnd.server.codeFor("13900139000"));
        click(login, R.id.btn_login);
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("2", app().getUserType());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothing() {
        UserLoginActivity login = open(new Intent());
        // Each row is account, password and expected toast; 12345 is neither a phone number nor an
        // e-mail address.
        String[][] cases = {
                {"", "123456", "请输入手机号或邮箱"},
                {"12345", "123456", "请输入正确的手机号或邮箱"},
                {"13800138000", "", "请输入密码"},
        };
        for (String[] c : cases) {
            type(login, R.id.et_phone_or_email, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_phone_or_email, "12345");
        click(login, R.id.tv_send_code);
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void linksOpenRegisterAndRetrieveAndSkipOpensTheTabsFromSignOut() {
        UserLoginActivity login = open(new Intent());
        // Each link records the activity it starts. Reading that intent with
        // getNextStartedActivity takes it off the list, so the next check sees the next intent.
        click(login, R.id.tv_regist);
        assertEquals(UserRegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.tv_forget_pass);
        assertEquals(RetrievePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.img_finsh);
        assertTrue(login.isFinishing());

        // Opened with state 1, the close button starts TabUI instead. State 1 is the extra that
        // sign-out in SetUpActivityTest puts on its intent after finishing the tabs.
        UserLoginActivity afterSignOut = open(new Intent().putExtra("state", 1));
        click(afterSignOut, R.id.img_finsh);
        assertEquals(TabUI.class.getName(), shadowOf(afterSignOut).getNextStartedActivity().getComponent().getClassName());
    }
}
