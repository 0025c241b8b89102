/*
 * Shows paged search results for the keyword passed in the "word" extra. getSearchInfo posts the
 * keyword together with the current page number pn. On success it unwraps the response into a
 * ProductBean and hands it to the handler, which appends the items to mProductList and refreshes
 * the adapter through setProInfo. Pulling up at the list end requests the next page until pn
 * reaches totalPage, which each response updates. Rows open WorldTourActivity with the item id,
 * the search field opens HotSearchActivity, and the more button shows a navigation popup.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.R;
import com.elsanix.uzou.newadapter.SearchProAdapter;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newbeans.ProductResult;
import com.elsanix.uzou.newview.MyPopWindowSearch;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.utils.DisplayUtil;
import com.elsanix.uzou.utils.JsonUtil;

import java.util.ArrayList;

/**
 * 搜索完成之后的商品列表
 * <p/>
 * 功能:1.根据商品的关键字获取商品的信息(可以加载更多),展示出来
 */
public class SearchProActivity extends Activity implements View.OnClickListener {

    private ImageView mDetailsBack;
    private PullToRefreshListView mDetailsList;
    private EditText mDetailsEd;
    private HttpUtils httpUtils;
    private ILoadingLayout loadingLayoutProxy;
    private ProductBean productBean;
    private static final int ALL_INFO = 1;
    private ImageView mPopMore;
    private MyPopWindowSearch myPopWindow;
    private int height;
    /**
     * Collects the items of every page received, in arrival order; the adapter is built on this
     * same list object.
     */
    private ArrayList<ProductBean.Info> mProductList;
    /**
     * Page number sent with the next request. It starts at 1, each pull-up raises it, and it drops
     * back by one when that request fails.
     */
    private int pn = 1;
    /**
     * Stays zero until the first response sets it, so before then a pull-up loads nothing more.
     */
    private int totalPage;
    private SearchProAdapter searchProAdapter;
    private RequestParams params;
    private MyApplication application;
    private String userType; // 用户类型
    private Gson gson;
    private int width;
    private String word;
    private Intent intentProDetails;
    private LinearLayout mFail;

    /**
     * Runs on the main thread. Appending here, instead of replacing the list, keeps earlier pages
     * on screen.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ALL_INFO) {
                productBean = (ProductBean) msg.obj;
                mProductList.addAll(productBean.message.data);
                setProInfo();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_list);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mDetailsBack = (ImageView) findViewById(R.id.search_back);
        mDetailsList = (PullToRefreshListView) findViewById(R.id.search_pro_list);
        // Only pulling from the list end is enabled, which is why onPullDownToRefresh has an empty
        // body.
        mDetailsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // This proxy covers only the end (footer) loading layout, so the labels set below change
        // the pull-up text.
        loadingLayoutProxy = mDetailsList.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("上拉加载更多");
        mDetailsEd = (EditText) findViewById(R.id.search_ed_details);
        // TYPE_NULL keeps the keyboard from opening. Tapping the field opens HotSearchActivity
        // instead of editing text here.
        mDetailsEd.setInputType(InputType.TYPE_NULL);
        mPopMore = (ImageView) findViewById(R.id.search_details_more);
        mFail = (LinearLayout) findViewById(R.id.search_ll_fail_pic);
    }

    private void initData() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        application = (MyApplication) getApplication();
        userType = application.getUserType();
        mProductList = new ArrayList<ProductBean.Info>();
        httpUtils = new HttpUtils();
        gson = new Gson();
        Intent intent = getIntent();
        word = intent.getStringExtra("word"); // 搜索的关键字
        getSearchInfo(word);
    }

    private void getSearchInfo(String word) {
        // params is rebuilt on every call from the keyword and the current pn; for example, the
        // third pull-up sends pn 4.
        params = new RequestParams();
        params.addBodyParameter("search", word);
        params.addBodyParameter("pn", String.valueOf(pn));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://m.shop.example/commProduct_nsearch", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The whole ResponseInfo is re-serialised to JSON, read into a
                        // ProductResult, and its result string is parsed again into a ProductBean.
                        String searchInfo = gson.toJson(responseInfo);
                        if (searchInfo != null) {
                            ProductResult productResult = JsonUtil.json2Bean(searchInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            Message message = Message.obtain();
                            message.what = ALL_INFO;
                            message.obj = productBean;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed pull-up steps pn back, so that the same page is asked for
                        // again; a failed first search shows the failure view.
                        if (pn != 1) {
                            pn--;
                        } else {
                            mFail.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initListener() {
        mDetailsBack.setOnClickListener(this);
        mPopMore.setOnClickListener(this);
        mDetailsEd.setOnClickListener(this);
        mDetailsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With totalPage 3, pulls at pn 1 and pn 2 request pages 2 and 3. A pull at pn 3
                // only shows the all-loaded label and closes the indicator.
                if (pn >= totalPage) {
                    loadingLayoutProxy.setRefreshingLabel("已加载全部");
                    refreshView.onRefreshComplete();
                } else {
                    // pn is raised before the request, so onFailure can step it back to the page
                    // that last loaded.
                    pn = pn + 1;
                    getSearchInfo(word);
                    // The refresh indicator closes right after the request is sent, not when the
                    // page arrives; the new rows appear later through the handler.
                    mDetailsList.onRefreshComplete();
                }
            }
        });
        // 条目监听 跳转到详情界面
        mDetailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intentProDetails = new Intent(SearchProActivity.this, WorldTourActivity.class);
                // 在条目下取对应的商品id,再传递到下个页面,进行数据加载
                intentProDetails.putExtra("info", mProductList.get(position - 1).id);
                // WorldTourActivity receives type 6 together with the product id as info.
                intentProDetails.putExtra("type", 6);
                startActivity(intentProDetails);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back: // 返回键
                finish();
                break;
            case R.id.search_ed_details:
                // The search field opens HotSearchActivity to take a new keyword, and this
                // activity stays on the back stack.
                startActivity(new Intent(SearchProActivity.this, HotSearchActivity.class));
                break;
            case R.id.search_details_more:
                showPopWindow();
                break;

            default:
                break;
        }
    }

    private void setProInfo() {
        // totalPage is refreshed from every response, so it reflects the latest page the server
        // returned.
        totalPage = productBean.message.totalPage;
        // An empty list after appending means the first page had no items, so the failure view is
        // shown and no adapter is created.
        if (mProductList.size() == 0) {
            mFail.setVisibility(View.VISIBLE);
        } else {
            // The adapter is created once, on the first non-empty result, over mProductList
            // itself. Later pages then need only notifyDataSetChanged.
            if (null == searchProAdapter) {
                searchProAdapter = new SearchProAdapter(SearchProActivity.this, mProductList, userType);
                mDetailsList.setAdapter(searchProAdapter);
            }
            searchProAdapter.notifyDataSetChanged();
        }
    }

    private void showPopWindow() {
        // The popup is built once, on the first tap, and reused after that; it dismisses itself
        // when its content view loses focus.
        if (null == myPopWindow) {
            OnClickLintener onClickListener = new OnClickLintener();
            myPopWindow = new MyPopWindowSearch(this, onClickListener, DisplayUtil.dip2px(this, 110)
                    , DisplayUtil.dip2px(this, 160));
            // 焦点
            myPopWindow.getContentView().setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 如果焦点没了,销毁
                            if (!hasFocus) {
                                myPopWindow.dismiss();
                            }
                        }
                    });
        }
        // 设置弹框能取到焦点
        myPopWindow.setFocusable(true);
        // Anchors the popup under the more button, 13 px lower; update applies the focusable flag
        // set just before.
        myPopWindow.showAsDropDown(findViewById(R.id.search_details_more), 0, 13);
        myPopWindow.update();

    }

    /**
     * pop条目监听.
     */
    public class OnClickLintener implements View.OnClickListener {

        /**
         * pop_first opens TabUI, and pop_mine opens TabUI with type 1. pop_kefu opens
         * ProductDetailsActivity with type 5, which loads its fixed chat page.
         */
        @Override
        public void onClick(View v) {
            Intent intentMine;
            switch (v.getId()) {

                // 首页
                case R.id.pop_first:
                    startActivity(new Intent(SearchProActivity.this, TabUI.class));
                    break;
                // 我的
                case R.id.pop_mine:
                    intentMine = new Intent(SearchProActivity.this, TabUI.class);
                    intentMine.putExtra("type", 1);
                    startActivity(intentMine);
                    break;
                // 客服
                case R.id.pop_kefu:
                    Intent intent = new Intent(SearchProActivity.this,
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
