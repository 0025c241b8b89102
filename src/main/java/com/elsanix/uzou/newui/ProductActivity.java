/*
 * Shows a list of products fetched from the shop server, where the query depends on the "type"
 * extra of the launching intent. initData reads that type and starts one of four POST requests,
 * each from a new thread. Every success callback turns the response into a ProductBean and posts
 * it to the handler, which binds the list through setInfo. Tapping a row opens
 * ProductDetailsActivity for that product. productBean is shared: the request callbacks and the
 * handler write it, and the row click listener reads it. A "more" button shows a drop-down popup
 * that navigates to the home tab, the mine tab or customer service.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.R;
import com.elsanix.uzou.newadapter.ProductInfoAdapter;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newbeans.ProductResult;
import com.elsanix.uzou.newview.MyPopWindowThr;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.utils.DisplayUtil;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;

/**
 * 功能:更多获取信息列表 或者 产品推荐 的产品详情的列表的展示
 * <p/>
 * 1.根据id获取商品的详细信息,并且展示
 */
public class ProductActivity extends Activity implements View.OnClickListener {

    private ListView mProListView;
    private HttpUtils httpUtils;
    /**
     * Latest parsed response, written by each request callback and again by the handler, then read
     * by the row click listener to map a tapped position to a product id.
     */
    private ProductBean productBean;
    private ImageView mProMore;
    private MyPopWindowThr myPopWindow;
    /**
     * Set only for type 2 in initData, before getInfo is called; the request in getInfo reads this
     * field.
     */
    private String url;
    private static final int PRODUCT_ALLINFO = 1;
    private static final int PRODUCT_ZHOU = 1;
    private MyApplication application;
    private String userType; // 用户类型
    /**
     * These three fields are filled from the intent only for type 1, and getInfoZhou reads them
     * when it builds its request body.
     */
    private String endNationalCode;
    private String productType;
    private String labelId;

    /**
     * Created on the main thread with the default constructor, so handleMessage runs on the main
     * thread; this is where a parsed ProductBean reaches the views. Every request method sends
     * what = PRODUCT_ALLINFO with the bean as obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PRODUCT_ALLINFO) {
                productBean = (ProductBean) msg.obj;
                setInfo();
            } else if (msg.what == PRODUCT_ZHOU) {
                productBean = (ProductBean) msg.obj;
                setInfo();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, and pans the window instead of resizing it if a
        // keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.product_activity);
        // init must run after setContentView, because initView looks up its views in that layout.
        init();
    }

    /**
     * Runs each time a result arrives. It builds a new ProductInfoAdapter from the current
     * productBean and userType, which replaces any earlier list contents.
     */
    private void setInfo() {
        mProListView.setAdapter(new ProductInfoAdapter(this, productBean, userType));
        mProListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intentProDetails = new Intent(ProductActivity.this, ProductDetailsActivity.class);
                // position is used unshifted as the index into productBean.message.data, so it
                // depends on the list having no header rows. Type 2 tells ProductDetailsActivity
                // to build its product-detail address from this id.
                intentProDetails.putExtra("info", productBean.message.data.get(position).id);
                intentProDetails.putExtra("type", 2);
                startActivity(intentProDetails);
            }
        });
    }

    /**
     * Posts to the address held in the url field, with no body parameters, from a new thread.
     */
    private void getInfo(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, ProductActivity.this.url, null, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Gson re-serialises the whole ResponseInfo to JSON. JsonUtil reads that
                        // into a ProductResult, and the result string inside it is parsed a second
                        // time into the ProductBean that the list shows.
                        Gson gson = new Gson();
                        String AllInfo = gson.toJson(responseInfo);
                        if (AllInfo != null) {
                            ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            // Message.obtain takes a pooled message; what and obj carry the bean
                            // to the handler on the main thread.
                            Message message = Message.obtain();
                            message.what = PRODUCT_ALLINFO;
                            message.obj = productBean;
                            handler.sendMessage(message);
                        }
                    }

                    // On failure no message is sent: a toast says so and the list keeps whatever it showed before.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ProductActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * The order matters: views must be found first, because initData starts requests whose results
     * fill mProListView, and initListener wires mProMore.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mProMore = (ImageView) findViewById(R.id.pro_more); // 更多
        mProListView = (ListView) findViewById(R.id.pro_listview); // 列表
    }

    private void initData() {
        httpUtils = new HttpUtils();
        Intent intent = getIntent();
        application = (MyApplication) getApplication();
        userType = application.getUserType();
        // The value is -1 when the extra is missing. Types other than 1, 2, 3 and 7 start no
        // request and leave the list empty.
        int type = intent.getIntExtra("type", -1);
        if (type == 1) { // 周边跳转
            endNationalCode = intent.getStringExtra("endNationalCode");
            productType = intent.getStringExtra("productType");
            labelId = intent.getStringExtra("labelId");
            getInfoZhou();
        } else if (type == 2) { // 产品推荐的更多
            String oldUrl = intent.getStringExtra("url");
            // The url extra must contain a '?', because only its query string is kept. For
            // example, "a/b?productType=2&labelId=5" yields "?productType=2&labelId=5", which is
            // appended to the fixed endpoint. With no '?', indexOf returns -1 and substring
            // throws.
            String newUrl = oldUrl.substring(oldUrl.indexOf("?"), oldUrl.length());
            url = "http://m.shop.example/findProductByCondition_commProductNew2" + newUrl;
            Logger.i("url+++", url);
            getInfo(url);
        } else if (type == 3) { // 目的地
            String cityCode = intent.getStringExtra("cityCode");
            getMuDiInfo(cityCode);
        } else if (type == 7) {
            // These locals shadow the fields of the same names, so for type 7 the fields stay null
            // and the values go straight to getAllLableInfo.
            String labelId = intent.getStringExtra("labelId");
            String productType = intent.getStringExtra("productType");
            getAllLableInfo(productType, labelId);
        }
    }

    /**
     * Sends productType as the fixed value "1" and filters by the destination city code; the
     * response handling is the same as in getInfo.
     */
    private void getMuDiInfo(final String cityCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.addBodyParameter("productType", "1");
                params.addBodyParameter("cityCode", cityCode);
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/findProductByCondition_commProductNew2", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        String AllInfo = gson.toJson(responseInfo);
                        if (AllInfo != null) {
                            ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            Message message = Message.obtain();
                            message.what = PRODUCT_ALLINFO;
                            message.obj = productBean;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ProductActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the caller's productType and labelId as body parameters to the same endpoint, then
     * unwraps the response the same way as the other requests.
     */
    private void getAllLableInfo(final String productType, final String labelId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("labelId", labelId);
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/findProductByCondition_commProductNew2", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        String AllInfo = gson.toJson(responseInfo);
                        if (AllInfo != null) {
                            ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            Message message = Message.obtain();
                            message.what = PRODUCT_ALLINFO;
                            message.obj = productBean;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ProductActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Takes no arguments and reads the three type 1 fields instead, so initData must set them
     * before calling it.
     */
    private void getInfoZhou() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("labelId", labelId);
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/findProductByCondition_commProductNew2", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        String AllInfo = gson.toJson(responseInfo);
                        if (AllInfo != null) {
                            ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            Message message = Message.obtain();
                            message.what = PRODUCT_ALLINFO;
                            message.obj = productBean;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ProductActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();

    }

    /**
     * Only the more button uses this activity as its click listener; the list rows are wired in
     * setInfo once data arrives.
     */
    private void initListener() {
        mProMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pro_more:
                showPopWindow();
                break;

            default:
                break;
        }
    }

    private void showPopWindow() {
        // The popup is built once, on the first tap, and then reused; later taps only show it
        // again.
        if (null == myPopWindow) {
            OnClickLintener onClickListener = new OnClickLintener();
            // 110 and 160 are passed through DisplayUtil.dip2px before MyPopWindowThr receives
            // them as its size arguments.
            myPopWindow = new MyPopWindowThr(this, onClickListener, DisplayUtil.dip2px(this, 110)
                    , DisplayUtil.dip2px(this, 160));
            // 焦点
            myPopWindow.getContentView().setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 如果焦点没了,销毁
                            if (!hasFocus) {
                                // Dismissing when the content view loses focus lets the popup
                                // close itself once focus moves away from it.
                                myPopWindow.dismiss();
                            }
                        }
                    });
        }
        // 设置弹框能取到焦点
        myPopWindow.setFocusable(true);
        // Anchors the popup under the more button with no horizontal shift and a 13 px downward
        // offset. update then applies the focusable flag, set just before, to the popup now shown.
        myPopWindow.showAsDropDown(findViewById(R.id.pro_more), 0, 13);
        myPopWindow.update();
    }

    /**
     * pop条目监听.
     */
    public class OnClickLintener implements View.OnClickListener {

        /**
         * pop_first opens TabUI plainly, and pop_mine adds type 1 for TabUI. pop_kefu opens
         * ProductDetailsActivity with type 5, which makes that activity load its fixed chat page
         * without using info.
         */
        @Override
        public void onClick(View v) {
            Intent intentMine;
            switch (v.getId()) {

                // 首页
                case R.id.pop_first:
                    startActivity(new Intent(ProductActivity.this, TabUI.class));
                    break;
                // 我的
                case R.id.pop_mine:
                    intentMine = new Intent(ProductActivity.this, TabUI.class);
                    intentMine.putExtra("type", 1);
                    startActivity(intentMine);
                    break;
                // 客服
                case R.id.pop_kefu:
                    Intent intent = new Intent(ProductActivity.this,
                            ProductDetailsActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

}
