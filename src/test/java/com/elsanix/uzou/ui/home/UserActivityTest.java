/*
 * Checks the mine tab, the UserActivity that TabUI starts when opened with "type" 1, logged in and
 * logged out. Logged in, it waits for the user's name and level from the BackEnd server, then taps
 * each entry and checks the screen it starts. Logged out, or when a separate server answers with
 * result false, the name keeps its login prompt, and in the logged-out case every entry toasts and
 * opens UserLoginActivity.
 */
package com.elsanix.uzou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.ui.login.UserLoginActivityTest;
import com.elsanix.uzou.user.SetUpActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /** The entries of the mine tab and the page type each opens (0: the settings screen). */
    private static final int[][] ENTRIES = {
            {R.id.txt_all_dingdan, 12}, {R.id.linear_payments_on_behalf_of, 13},
            {R.id.linear_installment_payment, 14}, {R.id.linear_already_paid, 15},
            {R.id.linear_has_been_completed, 16}, {R.id.my_collection, 17}, {R.id.linear_complaint, 18},
            {R.id.linear_xiaoxi, 19}, {R.id.linear_refund, 20}, {R.id.linear_evaluate, 21},
            {R.id.linear_setting, 0},
    };
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /** The mine tab as TabUI opens it. */
    private static UserActivity openMineTab() {
        TabUI tab = Robolectric.buildActivity(TabUI.class, new Intent().putExtra("type", 1)).setup().get();
        // The intent TabUI recorded for its tab is replayed to build UserActivity, since
        // Robolectric only records a start and does not create the target.
        return Robolectric.buildActivity(UserActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    private static String text(UserActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTheTabShowsTheUserAndItsEntriesOpenTheirPages() {
        // The login runs before openMineTab, because the user's name is then awaited from the
        // tab's first load.
        UserLoginActivityTest.logIn("13800138000", "123456");
        UserActivity mine = openMineTab();
        TestSupport.waitUntil(() -> text(mine, R.id.txt_user_name).equals("旅行者小悠"));
        assertEquals("金卡会员", text(mine, R.id.txt_dengji));

        for (int[] entry : ENTRIES) {
            mine.findViewById(entry[0]).performClick();
            // An always-true condition gives the click's follow-up work one pass of
            // TestSupport.waitUntil before the started activity is read.
            TestSupport.waitUntil(() -> true);
            Intent next = shadowOf(mine).getNextStartedActivity();
            if (entry[1] == 0) {
                assertEquals(SetUpActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(WorldTourActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(entry[1], next.getIntExtra("type", -1));
            }
        }
    }

    @Test
    public void anAnswerWithoutTheUserKeepsThePleaseLogIn() throws Exception {
        // Port 0 lets the system choose a free loopback port; HTTP traffic is then routed to this
        // server by setting http.proxyPort.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger answered = new AtomicInteger();
        server.createContext("/", exchange -> {
            // Every request, whatever its path, gets this body with result false.
            byte[] body = "{\"result\":false,\"message\":{\"errMsg\":\"请先登录\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The counter rises only after the reply is written, so the wait below ends once the
            // tab has received an answer.
            answered.incrementAndGet();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            UserActivity mine = openMineTab();
            TestSupport.waitUntil(() -> answered.get() > 0);
            TestSupport.settle();
            assertEquals("请登录", text(mine, R.id.txt_user_name));
        } finally {
            // The proxy port goes back to the BackEnd server and this server stops at once,
            // whether or not the assertion passed.
            System.setProperty("http.proxyPort", String.valueOf(backEnd.server.port()));
            server.stop(0);
        }
    }

    @Test
    public void loggedOutTheEntriesAskToLogIn() {
        UserActivity mine = openMineTab();
        TestSupport.waitUntil(() -> true);
        assertEquals("请登录", text(mine, R.id.txt_user_name));
        for (int[] entry : ENTRIES) {
            // Clearing the toasts makes each check read the toast of this click, not one left over
            // from the previous entry.
            ShadowToast.reset();
            mine.findViewById(entry[0]).performClick();
            TestSupport.waitUntil(() -> true);
            assertEquals("您还未登录，请登录", ShadowToast.getTextOfLatestToast());
            assertEquals(UserLoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
        // Tapping the name itself also opens the login screen.
        mine.findViewById(R.id.txt_user_name).performClick();
        TestSupport.waitUntil(() -> true);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
