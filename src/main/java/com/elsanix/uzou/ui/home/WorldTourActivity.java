/*
 * Shows a web page inside a WebView and offers to share that page to WeChat or Weibo.
 * setControlBasis reads the intent's "type" and "info" extras, picks a title and URL, configures
 * and loads the WebView, and starts a background request for share data. Background threads hand
 * their results to a Handler on the main looper. Codes 999 and 998 deliver share data, and codes 1
 * to 3 deliver a downloaded picture that triggers the matching share. Link taps are intercepted:
 * some open native screens or switch tabs, and the rest load in place and refetch share data. The
 * share dialog and every share path depend on shareInfo2Bean having arrived first.
 */
package com.elsanix.uzou.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.ShareInfo2Bean;
import com.elsanix.uzou.beans.ShareInfoBean;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.login.RetrievePasswordActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.ui.login.UserRegistActivity;
import com.elsanix.uzou.user.SetUpActivity;
import com.elsanix.uzou.utils.BitmapUtils;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 世界游网页页面
 */
public class WorldTourActivity extends BaseUI implements View.OnClickListener {


    /**
     * Filled by the generated ButterKnife binder when onCreate calls ButterKnife.bind, and looked
     * up again by the same id in init.
     */
    @Bind(R.id.web_view)
    WebView webView;
    /**
     * First page address built by setControlBasis; links followed later in the WebView do not
     * change it, so share2Wx and getTextObject always share this starting page.
     */
    private String url;
    /**
     * Intent extra "type", -1 when absent; chooses the URL and title in setControlBasis, decides
     * whether back() walks page history, and decides whether onPageFinished sets the title.
     */
    private int type;
    /**
     * Intent extra "info"; posted as the share-info id (except for type 31), and used as the id in
     * the URL for types 1 to 8, as a path after the site root for type 30, or as the title for
     * type 31.
     */
    private String info;
    /**
     * Request body holding the "id" for the first share-info lookup started from setControlBasis.
     */
    private RequestParams params;
    private String accessToken;
    private ImageView mImShare;
    private Dialog mShareDialog;
    private TextView mTvFriend;
    private TextView mTvpengyouquan;
    private TextView mTvsinaweibo;
    /**
     * Set each time showShareDialog opens; onClick refuses the Weibo share when it is false.
     */
    private boolean isSinaInstalled;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in initWexin during onCreate; share2Wx sends through it.
     */
    public IWXAPI wxapi;
    /**
     * Created and registered in initSina during onCreate; share2sina sends through it.
     */
    public IWeiboShareAPI weiboAPI;
    /**
     * Set each time showShareDialog opens; both WeChat targets in onClick refuse to share when it
     * is false.
     */
    private boolean isWxInstalled;
    /**
     * Picture downloaded for the current share; the handler stores it here just before calling
     * share2sina or share2Wx, which read this field rather than the message.
     */
    private Bitmap bitmap;
    /**
     * Share data (name and bigpicture) parsed from the share-info endpoint; it stays null until a
     * request succeeds, so showShareDialog returns early and onPageFinished checks it first.
     * Written in HTTP success callbacks and replaced by each later lookup.
     */
    private ShareInfo2Bean shareInfo2Bean;
    public boolean isLoading=false;
    public String urlhtml;
    /**
     * Pending file-chooser callback from the page; onActivityResult answers it once and then
     * clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    private String search;
    private String loadpath;
    /**
     * Screen height in pixels captured in init; the share dialog uses 30% of it.
     */
    private int height;
    /**
     * Appended to the app's files directory to form one path used for both the WebView database
     * and its app cache.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private int id;
    /**
     * Handler message codes naming the share target; the handler also uses 999 and 998 for
     * share-data results.
     */
    private final int IS_SINA = 1;
    private final int IS_PENGYOUQUAN = 2;
    private final int IS_HAOYOU = 3;
    /**
     * Text after the first '=' of an intercepted link; read by getShopInfo's thread when it posts
     * the id.
     */
    private String mProId;

    /**
     * Bound to the main looper so the worker threads below can pass results to UI code. Codes 1 to
     * 3 carry a Bitmap and start the matching share; 999 only stores share data; 998 stores it,
     * sets the title from its name and shows the share button.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == IS_SINA) {
                bitmap = (Bitmap) msg.obj;
                //分享到新浪
                share2sina();
            } else if (msg.what == IS_PENGYOUQUAN) {
                bitmap = (Bitmap) msg.obj;
                //分享到朋友圈
                share2Wx(false);
            } else if (msg.what == IS_HAOYOU) {
                bitmap = (Bitmap) msg.obj;
                //分享到微信
                share2Wx(true);
            } else if (msg.what == 999) {
                // Code 999 comes from the first lookup; the UI is left alone here, so the title is
                // applied later in onPageFinished if the page finishes after this arrives.
                shareInfo2Bean = (ShareInfo2Bean) msg.obj;
            } else if (msg.what ==998){
                // Code 998 comes from getShopInfo after an intercepted link, so the title follows
                // the newly loaded shop page.
                shareInfo2Bean = (ShareInfo2Bean) msg.obj;
                setTitle(shareInfo2Bean.message.name);
                mImShare.setVisibility(View.VISIBLE);
            }
        }
    };
    private int flag = 3;

    /**
     * setContentView must come before ButterKnife.bind and init, because both look up views in
     * that layout.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.world_tour_activity);
        ButterKnife.bind(this);
        // init must run before the share button and webView are used; setControlBasis hides
        // mImShare for type 30 and configures webView.
        init();
        initSina();
        initWexin();

    }

    //初始化控件以及监听事件
    private void init() {
        // The share button opens the dialog through onClick; the back view also goes through
        // onClick, which calls back().
        mImShare = (ImageView) findViewById(R.id.im_share);
        webView = (WebView) findViewById(R.id.web_view);
        mImShare.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // Kept for showShareDialog's height calculation.
        height = wm.getDefaultDisplay().getHeight();
    }

    //初始化微信第三方
    private void initWexin() {
        // Created with signature checking on and registered under APP_ID, so share2Wx can send
        // requests through wxapi.
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxapi.registerApp(APP_ID);
    }

    //初始化新浪第三方
    private void initSina() {
        // Registered here so that share2sina can later call sendRequest on weiboAPI.
        weiboAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", true);
        weiboAPI.registerApp();
    }

    /**
     * 子类可重写的方法:如果重写则不执行父类的(按后退键时的处理方法)
     */
    @Override
    protected void back() {
        // Order-list pages (types 12 to 16) close at once instead of walking back through page
        // history.
        if (type==12||type==13||type==14||type==15||type==16){
            finish();
        }else {
            // Other types go back in WebView history first and close only when none remains; type
            // 30 restores its shop title because a 998 message may have replaced it while
            // following links.
            if (webView.canGoBack()) {
                if (type==30){
                    setTitle("商铺详情");
                }
                webView.goBack();
            }else {
                finish();
            }
        }
    }

    /**
     * 设置控件的事件
     */
    @Override
    protected void setControlBasis() {
        // Builds the title and URL from the intent, starts the share-data request, configures the
        // WebView, loads the page and installs the chrome and navigation clients.
        Intent intent = getIntent();
        info = intent.getStringExtra("info");
        type = intent.getIntExtra("type", -1);
        params = new RequestParams();
        // For type 31 the id is the text after the first '=' in the "url" extra: "detail?id=42"
        // gives "42". With no '=', indexOf returns -1, so substring starts at 0 and the whole
        // string is used.
        if (type==31){
            String proUrl = intent.getStringExtra("url");
            String proId = proUrl.substring(proUrl.indexOf("=")+1, proUrl.length());
            params.addBodyParameter("id",proId);
        }else {
            params.addBodyParameter("id",info);
        }
        // Runs in the background while the page loads; success arrives as handler message 999.
        getShareInfoFir(params);
        Logger.i("idididid",info);
        // Types without a branch, such as 11 or the default -1, leave url null here.
        url=null;
        // Types 1 to 8 put info and the session token into a mobile-site query string; only type 1
        // uses the shop listing path.
        if (type == 1) {
            setTitle("商铺详情");
            //跳转商铺（世界游）
            url = "http://m.travel-site.example/shopProduct_commProduct.action?shopsid=" + info + "&token=" + application.getToken();
        } else if (type == 2) {
            setTitle("产品详情");
            //跳转产品（计划支点）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        } else if (type == 3) {
            setTitle("产品详情");
            //跳转产品（计划票价）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        } else if (type == 4) {
            setTitle("产品详情");
            //跳转产品（计划门票）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        } else if (type == 5) {
            setTitle("客服");
            url = "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&partnerId=$";
        } else if (type == 6) {
            //跳转产品（计划空闲）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        } else if (type == 7) {
            setTitle("产品详情");
            //跳转产品（计划酒店）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        } else if (type == 8) {
            setTitle("产品详情");
            //跳转产品（计划服务）
            url="http://m.travel-site.example/detialComm_commProduct.action?id="+info+"&token="+application.getToken();
        }


        else if (type == 9) {
            // Types 9 to 24 concatenate the service_host_address resource, a per-page path
            // resource and the token with nothing between them, so each path resource must end
            // where the token belongs.
            setTitle("茶道");
            //六个样图（茶道）页面
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.chaDao) + application.getToken();
        } else if (type == 10) {
            setTitle("周边游");
            //六个样图（周边游）页面
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.zhoubianYou) + application.getToken();
        } else if (type == 11) {
            //六个样图（酒店民宿）页面
        } else if (type == 12) {
            setTitle("全部订单");
            //个人中心全部订单
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.quanbuDingdan) + application.getToken();
        } else if (type == 13) {
            setTitle("待付款");
            //个人中心————待付款订单
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.daifukuanDingdan) + application.getToken();
        } else if (type == 14) {
            setTitle("分笔付款");
            //个人中心————分笔付款订单
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.fenbifukuanDingdan) + application.getToken();
        } else if (type == 15) {
            setTitle("已付款");
            //个人中心————已付款订单
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.yifukuanDingdan) + application.getToken();
        } else if (type == 16) {
            setTitle("已完成");
            //个人中心————已完成订单
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.yiwanchengDingdan) + application.getToken();
        } else if (type == 17) {
            setTitle("我的收藏");
            //个人中心————我的收藏
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.myShoucang) + application.getToken();
        } else if (type == 18) {
            setTitle("投诉");
            //个人中心————投诉
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.touSu) + application.getToken();
        } else if (type == 19) {
            setTitle("消息");
            //个人中心————消息
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.xiaoXi) + application.getToken();
        } else if (type == 20) {
            setTitle("退款索赔");
            //个人中心————退款索赔
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.tuikuanSuopei) + application.getToken();
        } else if (type == 21) {
            setTitle("我的评价");
            //个人中心————我的评价
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.myPingjia) + application.getToken();
        } else if (type == 22) {
            setTitle("个人资料修改");
            //个人中心————个人资料修改
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.xiugaiZiliao) + application.getToken();
        } else if (type == 23) {
            setTitle("修改密码");
            //个人中心————修改密码
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.xiugaiMima) + application.getToken();
        } else if (type == 24) {
            setTitle("关于我们");
            //个人中心————关于我们
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.guanyuWomen) + application.getToken();
        } else if (type==25){
            setTitle("产品详情");
            loadpath = intent.getStringExtra("loadpath");
            if (isOwnHost(loadpath)) {
                url=loadpath+"&token="+application.getToken();
            } else {
                url=loadpath;
            }
        }else if (type==26){
            setTitle("商铺详情");
            // Types 26 to 28 load the given link extra unchanged, with no token.
            url = intent.getStringExtra("linkone");
        }else if (type==27){
            setTitle("商铺详情");
            url = intent.getStringExtra("linktwo");
        }else if (type==28){
            setTitle("商铺详情");
            url = intent.getStringExtra("linkthree");
        }else if (type==29){
            setTitle("用户注册协议");
            // The agreement page is the only resource-built URL that carries no token.
            url = getResources().getString(R.string.service_host_address) + getResources().
                    getString(R.string.registerAgreementCenter);
        }else if (type==30){
            setTitle("商铺详情");
            // The share button starts hidden for type 30 and is shown again only when a 998
            // message arrives after an intercepted link.
            mImShare.setVisibility(View.GONE);
            url = "http://m.travel-site.example/" + info + "&token=" + application.getToken();
        }else if (type==31){
            String proUrl = intent.getStringExtra("url");
            setTitle(info);
            // Type 31 appends the "url" extra to the site root and uses info as the title.
            url="http://m.travel-site.example/"+proUrl;
        }
        // The progress dialog is closed by onProgressChanged at 100 or, for types other than 30
        // and 31, by onPageFinished.
        Utils.getUtils().showProgressDialog(WorldTourActivity.this,null);
        webView.getSettings().setDatabaseEnabled(true);
        // getDir returns, and creates if needed, an app-private "database" directory, which is
        // used here to store geolocation permissions.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        webView.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(dir);


        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The same path serves as both the database path and the app cache path.
        String appCachePath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        webView.getSettings().setDatabasePath(appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);
        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with the single-column layout lets desktop-width pages fit the
        // screen width.
        webView.getSettings().setUseWideViewPort(true);
        //开启 DOM storage 功能
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载需要显示的网页
        webView.loadUrl(url);
        //设置Web视图
        webView.setWebChromeClient(new WebChromeClient() {






            // Progress 100 means the page has fully loaded, so the dialog opened before loadUrl
            // can be closed even when onPageFinished skips it.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //网页加载完成
                    Utils.getUtils().dismissDialog();
                }
                super.onProgressChanged(view, newProgress);
            }


            // Grants location only to origins that isOwnHost accepts, with retain set to false so
            // the choice is asked again next time.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, isOwnHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimate: an estimatedSize of 5 MB gives a 10 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the space needed: a spaceNeeded of 2 MB gives a 4 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }


        // The three openFileChooser overloads are not overrides; they match callback names that
        // some WebView versions look up by name. This one delegates to the two-argument form.
        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType) {
            // Stored so onActivityResult can answer the page; the chooser is limited to image
            // types.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    1);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Same chooser as the two-argument form, for callers that pass no accept type.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    1);
        }
    });

    // Intercepts every link the page follows; page-finished handling sets the title and closes the
    // progress dialog.
    webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("urlurl==", url);
            // The native screens open on top, and this page stays open underneath.
            if (url.indexOf("register") != -1) {
                //跳转到注册页面
                startActivity(new Intent(WorldTourActivity.this, UserRegistActivity.class));
            } else if (url.indexOf("denglu") != -1) {
                //跳转到登录页面
                startActivity(new Intent(WorldTourActivity.this, UserLoginActivity.class));
            } else if (url.indexOf("forgetPasswordCenter") != -1) {
                //跳转到忘记密码页面
                startActivity(new Intent(WorldTourActivity.this, RetrievePasswordActivity.class));
            } else if (url.indexOf("settingCenter") != -1) {
                //跳转到设置页面
                startActivity(new Intent(WorldTourActivity.this, SetUpActivity.class));
            } else if (url.indexOf("mycenter") != -1) {
                //跳转到个人中心页面
                finish();
                // Closes this screen and switches the tab host to index 2; the next two branches
                // do the same with tabs 1 and 0.
                TabUI.getTabUI().setCurrentTab(2);
            } else if (url.indexOf("interactivemap") != -1) {
                //跳转到计划页面
                finish();
                TabUI.getTabUI().setCurrentTab(1);
            } else if (url.indexOf("findAll_index") != -1) {
                //跳转到首页页面
                finish();
                TabUI.getTabUI().setCurrentTab(0);
            }else {
                //加载需要显示的网页(跳转商铺)
                mProId = url.substring(url.indexOf("=") + 1, url.length());
                // Any other link is treated as a shop page. mProId becomes the text after the
                // first '=', so "p?id=88" gives "88" and "p?a=1&b=2" gives "1&b=2". The link then
                // loads in this view while getShopInfo fetches its share data.
                flag = 5;
                getShopInfo();
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Types 30 and 31 take their title from the intent or from a 998 message instead.
            if (type!=31&&type!=30){
                //分享信息可能尚未返回
                if (shareInfo2Bean != null) {
                    setTitle(shareInfo2Bean.message.name);
                }
                Utils.getUtils().dismissDialog();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
    });
    }

    private boolean isOwnHost(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // getHost returns null when the resource holds no host, and then only the mobile site host
        // matches.
        String serviceHost = Uri.parse(getResources().getString(R.string.service_host_address)).getHost();
        return host.equalsIgnoreCase("m.travel-site.example")
                || (serviceHost != null && host.equalsIgnoreCase(serviceHost));
    }

    /**
     * Posts mProId to the share-info endpoint on a new thread and sends the parsed data as message
     * 998, which sets the title and shows the share button.
     */
    private void getShopInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", mProId);
                Logger.i("idididididi",mProId);
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://m.travel-site.example/shareInfoJson", params, new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                Gson gson = new Gson();
                                // The whole ResponseInfo wrapper is serialised to JSON, read back
                                // as ShareInfoBean, and its result field is then parsed a second
                                // time into ShareInfo2Bean.
                                String shareInfo = gson.toJson(responseInfo);
                                // Gson writes a null object as the text "null", so this check
                                // skips empty responses.
                                if (shareInfo != null && !shareInfo.equals("null")) {
                                    ShareInfoBean shareInfoBean = JsonUtil.json2Bean(shareInfo, ShareInfoBean.class);
                                    shareInfo2Bean = JsonUtil.json2Bean(shareInfoBean.result, ShareInfo2Bean.class);
                                    Message message = Message.obtain();
                                    message.what = 998;
                                    message.obj = shareInfo2Bean;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // On failure the previous share data stays in place, and the user
                                // sees a toast.
                                Toast.makeText(WorldTourActivity.this, "数据获取fail", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).start();

    }

    /**
     * 准备数据
     */
    @Override
    protected void prepareData() {

    }

    /**
     * 选择图片的时候使用，监听选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the file-chooser request is handled. A cancelled or empty result passes null so the
        // page stops waiting, and the callback is cleared so it is answered once.
        if (requestCode == 1) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
    /**
     * Asks the package manager for the package; a NameNotFoundException, a null name or an empty
     * name gives false. GET_UNINSTALLED_PACKAGES also lets packages removed with their data kept
     * count as found.
     */
    public static boolean isInstalled(Context context, String packageName){
        if(packageName == null || "".equals(packageName))
            return false;
        try{
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }

    private void showShareDialog() {
        // Does nothing until share data has arrived, so early taps on the share button are
        // ignored.
        if (shareInfo2Bean == null) {
            return;
        }
        // Builds a full-width dialog anchored to the bottom of the screen, 30% of the screen
        // height and 0.9 opaque, which closes when touched outside.
        mShareDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_share_control, null);
        mShareDialog.setContentView(root);
        mTvFriend = (TextView) root.findViewById(R.id.weixinfriend);
        mTvpengyouquan = (TextView) root.findViewById(R.id.pengyouquan);
        mTvsinaweibo = (TextView) root.findViewById(R.id.sinawebo);
        Window dialogWindow = mShareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        // For example, a height of 1920 gives 576 pixels.
        lp.height = (int) (height*0.3); // 高度
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.show();
        // Install checks are repeated each time the dialog opens, so onClick sees apps installed
        // or removed since the last opening.
        isSinaInstalled = isInstalled(this, "com.sina.weibo");
        isWxInstalled = isInstalled(this, "com.tencent.mm");
        mTvFriend.setOnClickListener(this);
        mTvpengyouquan.setOnClickListener(this);
        mTvsinaweibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back view, the share button and the three share targets of the dialog.
        switch (v.getId()) {
            case R.id.weixinfriend://微信
                // Without the WeChat client installed, only a toast is shown and no download
                // starts.
                if (!isWxInstalled) {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Downloads bigpicture from the site root on a worker thread, with a 5-second
                // connect timeout and a POST request. Only a 200 response is decoded and sent as
                // IS_HAOYOU; other codes or an IOException send nothing, so no share follows.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String sharePicture = "http://m.travel-site.example/" + shareInfo2Bean.message.bigpicture;
                            URL url = new URL(sharePicture);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(5000);
                            conn.setRequestMethod("POST");
                            if (conn.getResponseCode() == 200) {
                                InputStream inputStream = conn.getInputStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                Message message = Message.obtain();
                                message.obj = bitmap;
                                message.what = IS_HAOYOU;
                                handler.sendMessage(message);
                            }
                            conn.disconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.pengyouquan://朋友圈
                if (!isWxInstalled) {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same download as the friend case, but the picture is sent as IS_PENGYOUQUAN so
                // it is shared to the timeline.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String sharePicture = "http://m.travel-site.example/" + shareInfo2Bean.message.bigpicture;
                            URL url = new URL(sharePicture);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(5000);
                            conn.setRequestMethod("POST");
                            if (conn.getResponseCode() == 200) {
                                InputStream inputStream = conn.getInputStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                Message message = Message.obtain();
                                message.obj = bitmap;
                                message.what = IS_PENGYOUQUAN;
                                handler.sendMessage(message);
                            }
                            conn.disconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.sinawebo://新浪微博
                if (!isSinaInstalled) {
                    Toast.makeText(this, "请安装微博客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The Weibo download starts only when Logger.isClickAllowed() returns true;
                // otherwise the tap has no effect.
                if (Logger.isClickAllowed()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String sharePicture = "http://m.travel-site.example/" + shareInfo2Bean.message.bigpicture;
                                URL url = new URL(sharePicture);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setConnectTimeout(5000);
                                conn.setRequestMethod("POST");
                                if (conn.getResponseCode() == 200) {
                                    InputStream inputStream = conn.getInputStream();
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    inputStream.close();
                                    Message message = Message.obtain();
                                    message.obj = bitmap;
                                    message.what = IS_SINA;
                                    handler.sendMessage(message);
                                }
                                conn.disconnect();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
                break;
            case R.id.back:
                // The on-screen back view uses the same history and type rules as back().
                back();
                break;
            case R.id.im_share:
                showShareDialog();
                break;
            default:
                break;
        }

    }

    //分享到新浪
    private void share2sina() {
        // Sends the stored bitmap with the page text to Weibo; the transaction id is the current
        // time in milliseconds.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMultiMessage.textObject = getTextObject();
        weiboMultiMessage.imageObject = imageObject;
        SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
        weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        weiboRequest.multiMessage = weiboMultiMessage;
        weiboAPI.sendRequest(this, weiboRequest);
    }

    private TextObject getTextObject() {
        TextObject textObject = new TextObject();
        // The page name is followed directly by url with no separator.
        textObject.text = shareInfo2Bean.message.name + url;
        return textObject;
    }

    /**
     * 分享到微信好友or朋友圈
     * @param isShareFriend
     */
    private void share2Wx(boolean isShareFriend) {
        //构建一个WebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 设置网页链接
        webpage.webpageUrl = url;
        //创建WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The shared link is url, the first page loaded. The title comes from getWXShareInfo, and
        // the downloaded picture is scaled to 30 by 30 pixels for the thumbnail.
        msg.title = getWXShareInfo();
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 30, 30, true);
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        //实例化请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //创建请求唯一标识
        req.transaction = String.valueOf(System.currentTimeMillis());
        // The transaction id comes from the current time in milliseconds.
        req.message = msg;

        // true shares to a single chat; false posts to the timeline.
        req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /**
     * Uses a fixed slogan when the share data has no name.
     */
    private String getWXShareInfo() {
        String info = shareInfo2Bean.message.name;
        if (info == null) {
            info = "悠走旅行,您最好的选择";
        }
        return info;
    }

    /**
     * Posts the given params to the share-info endpoint on a new thread and sends the parsed data
     * as message 999, which stores it without changing the UI.
     */
    private void getShareInfoFir(RequestParams params){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://m.travel-site.example/shareInfoJson", params, new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                Gson gson = new Gson();
                                String shareInfo = gson.toJson(responseInfo);
                                if (shareInfo != null && !shareInfo.equals("null")) {
                                    ShareInfoBean shareInfoBean = JsonUtil.json2Bean(shareInfo, ShareInfoBean.class);
                                    shareInfo2Bean = JsonUtil.json2Bean(shareInfoBean.result, ShareInfo2Bean.class);
                                    Message message = Message.obtain();
                                    message.what=999;
                                    message.obj=shareInfo2Bean;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(WorldTourActivity.this, "数据获取fail", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).start();

    }

    /**
     * Same request, parsing and 999 message as getShareInfoFir.
     */
    private void getShareInfoSec(RequestParams params){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://m.travel-site.example/shareInfoJson", params, new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                Gson gson = new Gson();
                                String shareInfo = gson.toJson(responseInfo);
                                if (shareInfo != null && !shareInfo.equals("null")) {
                                    ShareInfoBean shareInfoBean = JsonUtil.json2Bean(shareInfo, ShareInfoBean.class);
                                    shareInfo2Bean = JsonUtil.json2Bean(shareInfoBean.result, ShareInfo2Bean.class);
                                    Message message = Message.obtain();
                                    message.what=999;
                                    message.obj=shareInfo2Bean;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(WorldTourActivity.this, "数据获取fail", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).start();

    }
}
