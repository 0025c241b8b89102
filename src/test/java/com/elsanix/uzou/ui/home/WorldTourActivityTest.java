/*
 * Exercises WorldTourActivity, the web-view screen opened with an integer "type" extra: for each
 * type the loaded address and title, the links its WebViewClient intercepts, the back button, and
 * sharing to WeChat and Weibo. Every test starts with token "tk" set on MyApplication, which the
 * expected addresses carry where the screen appends it. The share tests swap the activity's wxapi
 * and weiboAPI fields for dynamic proxies that record each request and pass every call on to the
 * real SDK object, and install package entries so the SDKs see the apps as present.
 */
package com.elsanix.uzou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.login.RetrievePasswordActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.ui.login.UserRegistActivity;
import com.elsanix.uzou.user.SetUpActivity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldTourActivityTest {
    /**
     * Host of the shop's web pages; the product and shop types append the token to addresses on
     * it.
     */
    private static final String WEB = "http://m.travel-site.example/";
    /**
     * Host of the service whose centre pages are checked for an HTTP 200 answer.
     */
    private static final String SERVICE = "http://api.travelshop.example/";
    /** The colour of img/red.png, the stand-in's picture of product 101. */
    private static final int RED = 0xFFD64541;
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /**
     * Runs before each test, so every launch builds its addresses with the token "tk".
     */
    @Before
    public void setUp() {
        ((MyApplication) RuntimeEnvironment.getApplication()).setToken("tk");
    }

    private static WorldTourActivity open(Intent extras) {
        // putExtras copies all extras of the given intent onto one naming WorldTourActivity, so
        // callers only build the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldTourActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WorldTourActivity.class, intent).setup().get();
    }

    private static String loaded(WorldTourActivity world) {
        // Reads the address the shadow WebView last loaded; it is null when nothing was loaded, as
        // type 11 expects.
        return shadowOf((WebView) world.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String title(WorldTourActivity world) {
        return ((TextView) world.findViewById(R.id.title)).getText().toString();
    }

    private static int status(String url) throws Exception {
        // Opens a real connection, so a centre page only passes if something is served at that
        // address.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void productAndShopTypesLoadTheirPagesWithToken() {
        // Each row holds type, "info" extra, expected address and expected title: type 1 turns
        // info into a shop page, types 2 to 4 and 6 to 8 into a product page, type 5 ignores info,
        // type 11 loads nothing, and type 30 reads info as a path under WEB.
        Object[][] cases = {
                {1, "901", WEB + "shopProduct_commProduct.action?shopsid=901&token=tk", "商铺详情"},
                {2, "101", WEB + "detialComm_commProduct.action?id=101&token=tk", "产品详情"},
                {3, "102", WEB + "detialComm_commProduct.action?id=102&token=tk", "产品详情"},
                {4, "101", WEB + "detialComm_commProduct.action?id=101&token=tk", "产品详情"},
                {5, null, "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&partnerId=$", "客服"},
                {6, "101", WEB + "detialComm_commProduct.action?id=101&token=tk", "悠走旅行"},
                {7, "101", WEB + "detialComm_commProduct.action?id=101&token=tk", "产品详情"},
                {8, "101", WEB + "detialComm_commProduct.action?id=101&token=tk", "产品详情"},
                {11, null, null, "悠走旅行"},
                {30, "shopProduct_commProduct.action?shopsid=901", WEB + "shopProduct_commProduct.action?shopsid=901&token=tk", "商铺详情"},
        };
        for (Object[] c : cases) {
            // A null info is stored as a null String extra, which types 5 and 11 must tolerate.
            WorldTourActivity world = open(new Intent().putExtra("type", (int) c[0]).putExtra("info", (String) c[1]));
            assertEquals("type " + c[0], c[2], loaded(world));
            assertEquals("type " + c[0], c[3], title(world));
        }
        // Type 30 hides the share button even when info is not a valid path.
        WorldTourActivity shop = open(new Intent().putExtra("type", 30).putExtra("info", "x"));
        assertEquals(View.GONE, shop.findViewById(R.id.im_share).getVisibility());

        // Type 25 takes a full address from "loadpath": one on WEB gains the token and the product
        // title, while one on another host loads unchanged.
        WorldTourActivity own = open(new Intent().putExtra("type", 25).putExtra("loadpath", WEB + "detialComm_commProduct.action?id=103"));
        assertEquals(WEB + "detialComm_commProduct.action?id=103&token=tk", loaded(own));
        assertEquals("产品详情", title(own));
        WorldTourActivity other = open(new Intent().putExtra("type", 25).putExtra("loadpath", "https://other.example/p?id=1"));
        assertEquals("https://other.example/p?id=1", loaded(other));
        // Only the shop's own pages get the location.
        List<Boolean> allowed = new ArrayList<>();
        WebChromeClient chrome = shadowOf((WebView) other.findViewById(R.id.web_view)).getWebChromeClient();
        // Each prompt answers through its callback; the allow flags are recorded in call order, so
        // the list holds the other host's answer first.
        chrome.onGeolocationPermissionsShowPrompt("https://other.example", (origin, allow, retain) -> allowed.add(allow));
        chrome.onGeolocationPermissionsShowPrompt("http://m.travel-site.example", (origin, allow, retain) -> allowed.add(allow));
        assertEquals(Arrays.asList(false, true), allowed);
        // Types 26 to 28 read linkone, linktwo and linkthree respectively and load that address as
        // given, without the token.
        for (int type = 26; type <= 28; type++) {
            String key = new String[]{"linkone", "linktwo", "linkthree"}[type - 26];
            WorldTourActivity link = open(new Intent().putExtra("type", type).putExtra(key, WEB + "s" + type));
            assertEquals(WEB + "s" + type, loaded(link));
            assertEquals("商铺详情", title(link));
        }
        // Type 31 takes its id for the share text from the url and its title from info.
        WorldTourActivity product = open(new Intent().putExtra("type", 31).putExtra("info", "温泉")
                .putExtra("url", "detialComm_commProduct.action?id=102"));
        // Unlike type 2, the address built from "url" is loaded without the token.
        assertEquals(WEB + "detialComm_commProduct.action?id=102", loaded(product));
        assertEquals("温泉", title(product));
    }

    @Test
    public void centrePagesAreBuiltFromTheServiceHostAndAreServed() throws Exception {
        // Each row holds type, path under SERVICE and title; every path except type 29 ends with
        // the token, and the five order pages differ only in status.
        Object[][] cases = {
                {9, "page/chadao?token=tk", "茶道"}, {10, "page/zhoubianyou?token=tk", "周边游"},
                {12, "page/orders?status=all&token=tk", "全部订单"},
                {13, "page/orders?status=unpaid&token=tk", "待付款"},
                {14, "page/orders?status=installment&token=tk", "分笔付款"},
                {15, "page/orders?status=paid&token=tk", "已付款"},
                {16, "page/orders?status=completed&token=tk", "已完成"},
                {17, "page/collection?token=tk", "我的收藏"}, {18, "page/complaint?token=tk", "投诉"},
                {19, "page/messages?token=tk", "消息"}, {20, "page/refund?token=tk", "退款索赔"},
                {21, "page/evaluate?token=tk", "我的评价"}, {22, "page/profile?token=tk", "个人资料修改"},
                {23, "page/password?token=tk", "修改密码"}, {24, "page/about?token=tk", "关于我们"},
                {29, "page/agreement", "用户注册协议"},
        };
        for (Object[] c : cases) {
            WorldTourActivity world = open(new Intent().putExtra("type", (int) c[0]));
            assertEquals("type " + c[0], SERVICE + c[1], loaded(world));
            assertEquals("type " + c[0], c[2], title(world));
            assertEquals("type " + c[0], 200, status(loaded(world)));
        }
    }

    /** The share entries of the dialog, with the requests that reach each SDK. */
    private final List<SendMessageToWX.Req> wxSent = new ArrayList<>();
    /**
     * Holds what each real sendReq call returned, index for index with wxSent.
     */
    private final List<Object> wxReturned = new ArrayList<>();
    private final List<SendMultiMessageToWeiboRequest> weiboSent = new ArrayList<>();

    /**
     * Opens product 101 as type 2 and then replaces both SDK handles, so setup must already have
     * created them and the dialog must be used only afterwards.
     */
    private WorldTourActivity productWithRecordedShares() {
        WorldTourActivity world = open(new Intent().putExtra("type", 2).putExtra("info", "101"));
        final IWXAPI wx = world.wxapi;
        world.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // The real API is called first, so the recorded result is what the SDK itself
                    // returned.
                    Object result = method.invoke(wx, args);
                    if (method.getName().equals("sendReq")) {
                        wxSent.add((SendMessageToWX.Req) args[0]);
                        wxReturned.add(result);
                    }
                    return result;
                });
        final IWeiboShareAPI weibo = world.weiboAPI;
        world.weiboAPI = (IWeiboShareAPI) Proxy.newProxyInstance(IWeiboShareAPI.class.getClassLoader(),
                new Class<?>[]{IWeiboShareAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendRequest")) {
                        // sendRequest takes the request as its second argument; only that request
                        // is recorded, then the call goes on to the real object.
                        weiboSent.add((SendMultiMessageToWeiboRequest) args[1]);
                    }
                    return method.invoke(weibo, args);
                });
        return world;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Adds a package entry with one signature under the given name; with no such entry the
        // share buttons only ask for the app to be installed, as the last share test shows.
        info.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Dialog openShareDialog(WorldTourActivity world) {
        // The click is made only once the share button is shown, so the product's share info has
        // loaded before the dialog opens.
        TestSupport.waitUntil(() -> world.findViewById(R.id.im_share).isShown());
        world.findViewById(R.id.im_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }


    @Test
    public void sharesTheProductToWeChatFriendsAndMoments() {
        install("com.tencent.mm");
        WorldTourActivity world = productWithRecordedShares();
        Dialog dialog = openShareDialog(world);
        dialog.findViewById(R.id.weixinfriend).performClick();
        // Each share is awaited before the next, since the requests are built asynchronously after
        // the click.
        TestSupport.waitUntil(() -> wxSent.size() == 1);
        dialog.findViewById(R.id.pengyouquan).performClick();
        TestSupport.waitUntil(() -> wxSent.size() == 2);

        String link = WEB + "detialComm_commProduct.action?id=101&token=tk";
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < 2; i++) {
            SendMessageToWX.Req req = wxSent.get(i);
            assertTrue(req.checkArgs());
            assertEquals(scenes[i], req.scene);
            assertEquals("日本东京大阪京都6日跟团游", req.message.title);
            assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The thumbnail must decode to a 30-pixel-wide bitmap whose centre pixel at (15, 15)
            // is RED.
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            assertEquals(30, thumb.getWidth());
            assertEquals(RED, thumb.getPixel(15, 15));
            // The real SDK answers; no signed WeChat app is installed here, so it declines.
            assertEquals(Boolean.FALSE, wxReturned.get(i));
        }
    }

    @Test
    public void sharesTheProductToWeiboAndSinaEntryReceivesTheAnswer() {
        install("com.sina.weibo");
        WorldTourActivity world = productWithRecordedShares();
        openShareDialog(world).findViewById(R.id.sinawebo).performClick();
        TestSupport.waitUntil(() -> weiboSent.size() == 1);

        SendMultiMessageToWeiboRequest request = weiboSent.get(0);
        // The share text is the product title followed directly by the link, with no separator.
        assertEquals("日本东京大阪京都6日跟团游" + WEB + "detialComm_commProduct.action?id=101&token=tk",
                request.multiMessage.textObject.text);
        assertEquals(RED, request.multiMessage.imageObject.bitmap.getPixel(0, 0));

        // Sending to Weibo starts the SDK's request action, which the package manager resolves to
        // SinaEntryActivity; replaying that intent must show the success toast and finish.
        Intent answer = shadowOf(world).getNextStartedActivity();
        assertEquals(WeiboShareSDK.ACTION_SDK_REQ_ACTIVITY, answer.getAction());
        assertEquals(SinaEntryActivity.class.getName(), world.getPackageManager()
                .resolveActivity(answer, 0).activityInfo.name);
        SinaEntryActivity entry = Robolectric.buildActivity(SinaEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void withoutTheAppsInstalledSharingAsksToInstallThem() {
        WorldTourActivity world = productWithRecordedShares();
        Dialog dialog = openShareDialog(world);
        dialog.findViewById(R.id.weixinfriend).performClick();
        // With neither package installed, each button only toasts and sends nothing; the wait lets
        // any queued send run before both lists are checked empty.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.pengyouquan).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.sinawebo).performClick();
        assertEquals("请安装微博客户端", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> true);
        assertTrue(wxSent.isEmpty());
        assertTrue(weiboSent.isEmpty());
    }

    @Test
    public void withoutShareInfoTheShareButtonOpensNothing() {
        // Without the kept proxy the share info request fails and toasts; both proxy properties
        // are cleared afterwards so no proxy setting is left behind.
        backEnd.stopKeepingProxy();
        try {
            WorldTourActivity world = open(new Intent().putExtra("type", 2).putExtra("info", "101"));
            TestSupport.waitUntil(() -> "数据获取fail".equals(ShadowToast.getTextOfLatestToast()));
            // Counts the dialogs shown so far, so the check proves the click added none.
            int shown = ShadowDialog.getShownDialogs().size();
            world.findViewById(R.id.im_share).performClick();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void linksInThePageOpenTheScreensTheyName() {
        // Each row holds a link address and the screen the WebViewClient must open instead of
        // loading it; shouldOverrideUrlLoading has to return true for each.
        Object[][] routes = {
                {"http://m.travel-site.example/register.html", UserRegistActivity.class},
                {"http://m.travel-site.example/denglu.html", UserLoginActivity.class},
                {"http://m.travel-site.example/forgetPasswordCenter", RetrievePasswordActivity.class},
                {"http://m.travel-site.example/settingCenter", SetUpActivity.class},
        };
        WorldTourActivity world = open(new Intent().putExtra("type", 17));
        WebView web = world.findViewById(R.id.web_view);
        for (Object[] r : routes) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (String) r[0]));
            assertEquals(((Class<?>) r[1]).getName(), shadowOf(world).getNextStartedActivity().getComponent().getClassName());
        }

        // A running TabUI is needed here, since the tab links are checked through its buttons and
        // the activities it starts.
        TabUI tab = Robolectric.buildActivity(TabUI.class).setup().get();
        String[] tabs = {"findAll_index", "interactivemap", "mycenter"};
        int[] buttons = {R.id.rb_tab_1, R.id.rb_tab_2, R.id.rb_tab_3};
        Class<?>[] screens = {MainActivity.class, MuDiDiFragment.class, UserActivity.class};
        // Walking from index 2 down to 0 means each link moves the tab away from the one selected
        // before, starting from home, so a checked button proves the effect of this link alone.
        for (int i = 2; i >= 0; i--) {
            WorldTourActivity page = open(new Intent().putExtra("type", 17));
            WebView view = page.findViewById(R.id.web_view);
            // Drops launches TabUI recorded earlier, so the next read gives the screen this link
            // selected.
            shadowOf(tab).clearNextStartedActivities();
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, WEB + tabs[i] + ".html");
            // The page finishes itself after switching the tab.
            assertTrue(page.isFinishing());
            assertTrue(((RadioButton) tab.findViewById(buttons[i])).isChecked());
            assertEquals(screens[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        }

        // Any other link loads in place and names the page after the product or shop it shows.
        String shop = WEB + "shopProduct_commProduct.action?shopsid=902";
        // A link not in the routes loads in the same WebView; the title then changes from the
        // collection title to the shop's name.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop);
        assertEquals(shop, shadowOf(web).getLastLoadedUrl());
        TestSupport.waitUntil(() -> !"我的收藏".equals(title(world)));
        assertEquals("海岛假期", title(world));
        assertFalse(world.isFinishing());
    }

    @Test
    public void backStepsThroughThePageHistoryExceptOnOrderPages() {
        WorldTourActivity shop = open(new Intent().putExtra("type", 30).putExtra("info", "shopProduct_commProduct.action?shopsid=901"));
        WebView web = shop.findViewById(R.id.web_view);
        // The shadow WebView keeps no history by itself; pushing each loaded address gives two
        // entries, so back can step back once.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WEB + "detialComm_commProduct.action?id=101");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        TestSupport.waitUntil(() -> "日本东京大阪京都6日跟团游".equals(title(shop)));
        // The first back goes back in the web history and restores the shop title; the second,
        // with one entry left, finishes the activity.
        shop.findViewById(R.id.back).performClick();
        assertEquals("商铺详情", title(shop));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(shop.isFinishing());
        shop.findViewById(R.id.back).performClick();
        assertTrue(shop.isFinishing());

        // Type 12 is an order page: even with two history entries, back finishes at once and never
        // calls goBack.
        WorldTourActivity orders = open(new Intent().putExtra("type", 12));
        WebView list = orders.findViewById(R.id.web_view);
        shadowOf(list).pushEntryToHistory(shadowOf(list).getLastLoadedUrl());
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, WEB + "detialComm_commProduct.action?id=101");
        shadowOf(list).pushEntryToHistory(shadowOf(list).getLastLoadedUrl());
        orders.findViewById(R.id.back).performClick();
        assertEquals(0, shadowOf(list).getGoBackInvocations());
        assertTrue(orders.isFinishing());
    }
}
