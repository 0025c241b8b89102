/*
 * Loads one web page into a WebView. The "type" extra chooses the address, and the "info" extra is
 * appended as an id. Types 2, 3 and 8 build the same product-detail address and type 1 builds a
 * shop page; type 5 uses a fixed chat page, while type 6 and any other value leave url unset.
 * setInfo shows a progress dialog, configures caching, storage, JavaScript and geolocation, and
 * loads the page. The dialog closes once loading reports full progress.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.uzou.R;

/**
 * 功能:根据获取的id用WebView来展示商品的详细信息
 * <p/>
 * 1.根据传递过来的参数id以及type来接受不同的参数进行网络请求,获取到web页面 数据展示在页面上
 */
public class ProductDetailsActivity extends Activity {

    private String url;
    private WebView mProDetailswv;
    private static final String APP_CACHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_activity);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String info = intent.getStringExtra("info");
        // The value is -1 when the extra is missing, which matches no branch, so url stays null.
        int type = intent.getIntExtra("type", -1);
        if (type == 1) { // 店铺主页
            url = "http://m.shop.example/shopProduct_commProduct.action?shopsid="
                    + info;
        } else if (type == 2) {
            url = "http://m.shop.example/detialComm_commProduct.action?id="
                    + info;
        } else if (type == 3) {
            url = "http://m.shop.example/detialComm_commProduct.action?id="
                    + info;
        } else if (type == 5) {
            url = "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&partnerId=$";
        } else if(type == 6) {

        } else if(type == 8) {
            url = "http://m.shop.example/detialComm_commProduct.action?id=" + info;
        }
        // setInfo runs for every type, after url has been chosen above.
        setInfo();
    }

    private void initView() {
        mProDetailswv = (WebView) findViewById(R.id.pro_details_webview); // 显示web
    }

    private void setInfo() {
        // The dialog shown here is closed only by the progress callback below, when progress
        // reaches 100.
        Utils.getUtils().showProgressDialog(this, null);
        mProDetailswv.getSettings().setDatabaseEnabled(true);
        // MODE_PRIVATE keeps the geolocation database in an app-private directory.
        final String dir = getApplicationContext().getDir("database", MODE_PRIVATE)
                .getPath();
        // 缓存
        mProDetailswv.getSettings().setCacheMode(
                WebSettings.LOAD_DEFAULT);
        // The database and the app cache share one directory under the app's files directory;
        // geolocation uses the separate dir computed above.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        mProDetailswv.getSettings().setDatabasePath(cacheDirPath);
        mProDetailswv.getSettings().setAppCachePath(cacheDirPath);

        // 设置启用js
        mProDetailswv.getSettings().setJavaScriptEnabled(true);
        // 建议使用此属性，能够调整到适合webview的大小，不过视网站而定，有些可能没用
        mProDetailswv.getSettings().setUseWideViewPort(true);
        // 开启地理定位
        mProDetailswv.getSettings().setGeolocationEnabled(true);
        // 定位的数据接口
        mProDetailswv.getSettings().setGeolocationDatabasePath(dir);
        mProDetailswv.getSettings().setDomStorageEnabled(true);
        // 单列布局
        mProDetailswv
                .getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 请求的地址
        mProDetailswv.loadUrl(url);
        // 加载完成后关闭进度框
        mProDetailswv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only an exact value of 100 dismisses the dialog; intermediate progress values
                // leave it showing.
                if (newProgress == 100) {
                    Utils.getUtils().dismissDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }
}
