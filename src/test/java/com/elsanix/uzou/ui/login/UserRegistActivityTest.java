/*
 * Robolectric tests of the register screen against the BackEnd rule's server, built on the login
 * test's helpers. sendCode asks for a code for PHONE and waits for the success toast. The tests
 * then register with that code and log in, send a wrong code, walk through the input checks, and
 * follow the agreement and login links.
 */
package com.elsanix.uzou.ui.login;

import static com.elsanix.uzou.ui.login.UserLoginActivityTest.app;
import static com.elsanix.uzou.ui.login.UserLoginActivityTest.click;
import static com.elsanix.uzou.ui.login.UserLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {
    private static final String PHONE = "13700137000";
    @Rule
    public final BackEnd backEnd = new BackEnd();

    private static UserRegistActivity open() {
        return Robolectric.buildActivity(UserRegistActivity.class).setup().get();
    }

    /**
     * agreed sets the terms check box, which registering needs besides the four text fields.
     */
    private static void fill(UserRegistActivity regist, String phone, String code, String password, String confirm,
                             boolean agreed) {
        type(regist, R.id.et_phone_or_email, phone);
        type(regist, R.id.et_code, code);
        type(regist, R.id.et_user_password, password);
        type(regist, R.id.et_user_confirm_password, confirm);
        ((CheckBox) regist.findViewById(R.id.check)).setChecked(agreed);
    }

    /**
     * The code request reads only the phone field; once the success toast shows,
     * backEnd.server.codeFor(PHONE) holds the code.
     */
    private void sendCode(UserRegistActivity regist) {
        type(regist, R.id.et_phone_or_email, PHONE);
        click(regist, R.id.tv_send_code);
        TestSupport.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersWithTheSentCodeAndTheNewUserLogsIn() {
        UserRegistActivity regist = open();
        sendCode(regist);
        fill(regist, PHONE, backEnd.server.codeFor(PHONE), "pass99", "pass99", true);
        click(regist, R.id.btn_regist);
        TestSupport.waitUntil(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A registered user goes straight on to the tab screen.
        assertEquals(TabUI.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the chosen password proves the account exists; the new account logs in
        // with user type 2.
        UserLoginActivityTest.logIn(PHONE, "pass99");
        assertEquals("1", app().getStatus());
        assertEquals("2", app().getUserType());
    }

    @Test
    public void aWrongCodeGetsTheServersRefusal() {
        UserRegistActivity regist = open();
        sendCode(regist);
        // Uses 111111 unless that is the code just sent, in which case it uses 222222, so the
        // entry always differs from the sent code.
        String wrong = backEnd.server.codeFor(PHONE).equals("111111") ? "222222" : "111111";
        fill(regist, PHONE, wrong, "pass99", "pass99", true);
        click(regist, R.id.btn_regist);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothing() {
        UserRegistActivity regist = open();
        // Each row is phone, code, password, confirmation, agreement and expected toast. The rows
        // are kept as Object so the boolean fits, and fill casts them back. The last row passes
        // every check of the form, yet it is refused because no code was requested.
        Object[][] cases = {
                {"", "123456", "pw", "pw", true, "手机号不能为空"},
                {"1380013800", "123456", "pw", "pw", true, "手机号码有误"},
                {PHONE, "", "pw", "pw", true, "请输入验证码"},
                {PHONE, "123456", "", "pw", true, "请输入密码"},
                {PHONE, "123456", "pw", "", true, "请输入确认密码"},
                {PHONE, "123456", "pw", "pw2", true, "两次密码不一致"},
                {PHONE, "123456", "pw", "pw", false, "请同意服务条款和隐私政策"},
                {PHONE, "123456", "pw", "pw", true, "请重新获取验证码"},
        };
        for (Object[] c : cases) {
            fill(regist, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (Boolean) c[4]);
            click(regist, R.id.btn_regist);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        type(regist, R.id.et_phone_or_email, "");
        click(regist, R.id.tv_send_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // No code was ever recorded for PHONE, so none of these taps got a code request through.
        assertEquals(null, backEnd.server.codeFor(PHONE));
    }

    @Test
    public void agreementOpensItsPageAndLoginCloses() {
        UserRegistActivity regist = open();
        click(regist, R.id.txt_xieyi);
        Intent agreement = shadowOf(regist).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens the shared WorldTourActivity with type 29.
        assertEquals(29, agreement.getIntExtra("type", -1));
        click(regist, R.id.tv_login);
        // The login link only finishes the register screen.
        assertTrue(regist.isFinishing());
    }
}
