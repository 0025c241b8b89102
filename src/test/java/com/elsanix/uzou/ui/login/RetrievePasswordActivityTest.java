/*
 * Robolectric tests of the password reset screen against the BackEnd rule's server. One test
 * requests a code, sends a wrong code and then the right one, and logs in with the new password.
 * The other walks through the form's checks, which refuse input before any request is made.
 */
package com.elsanix.uzou.ui.login;

import static com.elsanix.uzou.ui.login.UserLoginActivityTest.app;
import static com.elsanix.uzou.ui.login.UserLoginActivityTest.click;
import static com.elsanix.uzou.ui.login.UserLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    private static final String PHONE = "13800138000";
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /**
     * Sets all four fields, so each case replaces every value that the previous case left behind.
     */
    private static void fill(RetrievePasswordActivity retrieve, String phone, String code, String password,
                             String confirm) {
        type(retrieve, R.id.et_phone, phone);
        type(retrieve, R.id.et_code, code);
        type(retrieve, R.id.et_user_new_password, password);
        type(retrieve, R.id.et_user_confirm_password, confirm);
    }

    @Test
    public void resetsThePasswordWithTheSentCodeAndTheNewOneLogsIn() {
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(retrieve, R.id.et_phone, PHONE);
        click(retrieve, R.id.txt_send_code);
        TestSupport.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Appending a digit makes the entry one character longer than the recorded code, so it can
        // never match it.
        fill(retrieve, PHONE, backEnd.server.codeFor(PHONE) + "0", "newpass1", "newpass1");
        click(retrieve, R.id.btn_regist);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code after a wrong one is taken with the token of the code request.
        fill(retrieve, PHONE, backEnd.server.codeFor(PHONE), "newpass1", "newpass1");
        click(retrieve, R.id.btn_regist);
        // The test waits for the screen to finish and only then reads the success toast, so the
        // message must come with the screen closing.
        TestSupport.waitUntil(retrieve::isFinishing);
        assertEquals("新密码修改成功", ShadowToast.getTextOfLatestToast());

        UserLoginActivityTest.logIn(PHONE, "newpass1");
        assertEquals("1", app().getStatus());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothing() {
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        // Each row is phone, code, new password, confirmation and expected toast. The last row
        // passes every local check, but it is still refused because no code was requested.
        String[][] cases = {
                {"", "123456", "pw", "pw", "手机号不能为空"},
                {"23800138000", "123456", "pw", "pw", "手机号码有误"},
                {PHONE, "", "pw", "pw", "请输入验证码"},
                {PHONE, "123456", "", "pw", "请输入新密码"},
                {PHONE, "123456", "pw", "", "请再次输入新密码"},
                {PHONE, "123456", "pw", "pw2", "两次密码不一致"},
                {PHONE, "123456", "pw", "pw", "请重新获取验证码"},
        };
        for (String[] c : cases) {
            fill(retrieve, c[0], c[1], c[2], c[3]);
            click(retrieve, R.id.btn_regist);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Ten digits, one short of a phone number.
        type(retrieve, R.id.et_phone, "2380013800");
        click(retrieve, R.id.txt_send_code);
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
