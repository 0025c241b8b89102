/*
 * Shows a paged list of products chosen by the int extra "type", plus a bottom dialog with a city
 * list and a grid that leads to a narrower list. initData picks one of three request builders by
 * type. Each builder posts form params on a worker thread and passes the parsed ProductBean to the
 * handler, which appends it to mProductList and refreshes the adapter in setProductIndo. Pulling
 * up raises the shared page counter pn and repeats the same builder until pn reaches totalPage
 * from the last reply. The change button calls getZhouInfo, whose reply fills the dialog through
 * setInfo and setCityInfo, and tapping a grid item starts DetailsListSecondActivity with the
 * filter extras.
 */
package com.elsanix.uzou.newui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.elsanix.uzou.newadapter.ChangeCityAdapter;
import com.elsanix.uzou.newadapter.DetailsCityAdapter;
import com.elsanix.uzou.newadapter.DetailsListFirstAdapter;
import com.elsanix.uzou.newbeans.DetalisZhouBean;
import com.elsanix.uzou.newbeans.DetalisZhouResult;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newbeans.ProductResult;
import com.elsanix.uzou.newview.MyPopWindow;
import com.elsanix.uzou.newview.PopWinInfo;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.utils.DisplayUtil;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;

import java.util.ArrayList;

/**
 * The activity is also the click listener for the back, search box, more, change and dialog close
 * views, and onClick tells them apart by view id.
 */
public class DetailsListFirstActivity extends Activity implements View.OnClickListener{
    private GridView mGvCity;
    private ListView mLvZhou;
    private Button mDetailsChange;
    private PullToRefreshListView mDetailsList;
    private EditText mEdFir;
    private TextView mClose;
    private Dialog mCityDialog;
    private ArrayList<ProductBean.Info> mProductList;
    private ArrayList<ProductBean.AllInfo> mAllInfoList;
    private HttpUtils httpUtils;
    private Gson gson;
    private ProductBean productBean;
    private DetalisZhouBean detalisZhouBean;
    private int width;
    private int height;

    private int type;
    private String productType;
    private String labelId;
    private String areaCode;
    private String cityCode;
    private String endNationalCode;

    private static final int ALL_INFO = 1;
    private static final int PRODUCT_INFO = 2;
    private static final int PRODUCT_ALLLABLE = 3;
    private static final int PRODUCT_ALLINFO = 4;
    private static final int PRODUCT_ZHOU = 5;
    private Intent intentPro;
    private Intent intentProDetails;
    private DetailsCityAdapter detailsCityAdapter;
    private DetailsListFirstAdapter detailsListFirstAdapter;
    private ChangeCityAdapter changeCityAdapter;
    private MyApplication application;
    private Intent intentMine;
    private Intent intent;
    private String newUrl;/*获取的url*/

    private RequestParams params;
    /**
     * One-based page number shared by getInfo, getListInfo and getProductInfo. A pull-up raises it
     * before a request, and a failed request lowers it again.
     */
    private int pn=1;
    /**
     * Copied from the latest product reply in setProductIndo. It stays 0 until the first reply
     * arrives, so a pull-up before then finds pn 1 >= 0 and loads nothing.
     */
    private int totalPage;
    private LinearLayout mFail;
    private ImageView mDetailsBack;
    private ImageView mPopMore;
    private LinearLayout mFindRoot;

    private MyPopWindow myPopWindow;
    private PopupWindow popupWindow;
    private FrameLayout mPopWindow;
    private String userType;
    private ILoadingLayout loadingLayoutProxy;
    private PopWinInfo popWinInfo;
    private TextView mFirstPage;
    private TextView mKefu;
    private TextView mMine;
    /**
     * Created on the UI thread, so the list and dialog updates below run there. getZhouInfo sends
     * ALL_INFO. getProductInfo sends PRODUCT_INFO. getInfo and getListInfo send PRODUCT_ALLINFO.
     * Every product reply is appended, so the list keeps growing as pages load.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==ALL_INFO){
                detalisZhouBean= (DetalisZhouBean) msg.obj;
                setInfo();
            }else if(msg.what==PRODUCT_INFO){
                // Each branch casts message.obj to the type its sender put there. productBean is
                // also the field that setProductIndo reads totalPage from.
                productBean = (ProductBean) msg.obj;
                mProductList.addAll(productBean.message.data);
                setProductIndo();
            }else if(msg.what==PRODUCT_ZHOU){
                productBean = (ProductBean) msg.obj;
                mProductList.addAll(productBean.message.data);
                setProductIndo();
            }else if(msg.what==PRODUCT_ALLINFO){
                productBean = (ProductBean) msg.obj;
                mProductList.addAll(productBean.message.data);
                setProductIndo();
            }else if(msg.what==PRODUCT_ALLLABLE){
                productBean= (ProductBean) msg.obj;
                mProductList.addAll(productBean.message.data);
                setProductIndo();
            }
        }
    };
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and pans the window instead of resizing it if a
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.details_first);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }
    private void initView() {
        mDetailsBack = (ImageView) findViewById(R.id.details_back);
        mDetailsChange = (Button) findViewById(R.id.details_button);
        mDetailsList = (PullToRefreshListView) findViewById(R.id.details_listview_first);
        // Only pull-up from the list end is enabled, so onPullDownToRefresh never fires.
        mDetailsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The two flags select only the end (footer) loading layout, so the label set here and the
        // one in onPullUpToRefresh apply to the footer alone.
        loadingLayoutProxy = mDetailsList.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("上拉加载更多");
        mEdFir = (EditText) findViewById(R.id.ed_details_fir);
        mFindRoot = (LinearLayout) findViewById(R.id.ll_find_root);
        // TYPE_NULL stops the soft keyboard from opening for this field. A tap goes through
        // onClick to HotSearchActivity instead of allowing typing.
        mEdFir.setInputType(InputType.TYPE_NULL);
        mFail = (LinearLayout) findViewById(R.id.ll_fail_pic);
        mPopMore = (ImageView) findViewById(R.id.details_more);
    }

    private void initData() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // height is used later to size the city dialog to half the display.
        width= wm.getDefaultDisplay().getWidth();
        height= wm.getDefaultDisplay().getHeight();
        application = (MyApplication) getApplication();
        // userType is read once here and passed to the list adapter when it is first created.
        userType = application.getUserType();
        mProductList = new ArrayList<ProductBean.Info>();
        mAllInfoList = new ArrayList<ProductBean.AllInfo>();
        httpUtils = new HttpUtils();
        gson = new Gson();
        intentPro = new Intent(DetailsListFirstActivity.this, WorldTourActivity.class);
        intentProDetails = new Intent(DetailsListFirstActivity.this, DetailsListSecondActivity.class);
        intent = getIntent();
        // The default is -1, so a missing extra matches no branch below, no request is sent, and
        // the list and the failure view both stay as the layout left them.
        type = intent.getIntExtra("type",-1);
        // Type 2 parses a query string from the "url" extra, type 25 posts to a url given whole in
        // the "info" extra, and types 3, 5, 6, 7, 8, 9, 10 and 12 build params from separate
        // extras. These three groups are the same ones onPullUpToRefresh dispatches on, except
        // that any other type is sent to getProductInfo there.
        if(type==2){
            getInfo();
        }else if(type==5){
            getProductInfo();
        }else if(type==7){
            getProductInfo();
        }else if(type==9){
            getProductInfo();
        }else if(type==12){
            getProductInfo();
        }else if(type==6){
            getProductInfo();
        }else if(type==3){
            getProductInfo();
        }
        else if(type==8){
            getProductInfo();
        }else if(type==10){
            getProductInfo();
        }else if(type==25){
            getListInfo();
        }
    }

    private void getListInfo() {
        // The "info" extra is the full request url; only the page number goes in the body, and a
        // page pull runs this again with the next pn.
        final String listUrl = intent.getStringExtra("info");
        params = new RequestParams();
        // params is a field shared with the other builders. Each call replaces it with a new set,
        // so only the current pn is sent.
        params.addBodyParameter("pn", String.valueOf(pn));
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, listUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        // The whole ResponseInfo object is serialized to JSON. ProductResult maps
                        // that JSON, and its result field is then parsed a second time into
                        // ProductBean.
                        String AllInfo = gson.toJson(responseInfo);
                        if(AllInfo!=null){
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
                        // A failed pull-up steps pn back, so that the same page is asked for
                        // again next time.
                        if (pn != 1) {
                            pn--;
                        }
                    }
                });
            }
        }).start();
    }


    /*解析传入url中的参数，加入请求里*/
    private void getInfo() {
        labelId = intent.getStringExtra("label_ids");
        String oldUrl = intent.getStringExtra("url");
        // Keeps what follows the first "?". With no "?", indexOf gives -1, the start becomes 0,
        // and the whole string is kept. Example: "list?a=1&b=2" yields "a=1&b=2".
        newUrl = oldUrl.substring(oldUrl.indexOf("?") + 1, oldUrl.length());
        params = new RequestParams();
        // Example: "a=1&b=2" splits into two pairs and adds body params a=1 and b=2. A single
        // "a=1" goes to the else branch and adds a=1.
        if (newUrl.indexOf("&") != -1) {
            String[] ziduan = newUrl.split("&");
            for (int i = 0; i < ziduan.length; i++) {
                // Every pair must contain "=". "a=" gives the key a with an empty value.
                String[] canshu = ziduan[i].split("=", -1);
                String canshuKey = canshu[0];
                String canshuValue = canshu[1];
                params.addBodyParameter(canshuKey, canshuValue);
            }
        } else {
            Logger.i("newurl", newUrl);
            // The limit -1 keeps a trailing empty value, so "a=" still yields two elements and
            // canshu[1] is the empty string.
            String[] canshu = newUrl.split("=", -1);
            String onlyOneKey = canshu[0];
            String Value = canshu[1];
            Logger.i("onlyOneKey", onlyOneKey);
            Logger.i("Value", Value);
            params.addBodyParameter(onlyOneKey, Value);
        }
        // pn is added after the query pairs, so each request carries the query's params plus the
        // current page.
        params.addBodyParameter("pn", String.valueOf(pn));
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travelshop.example/findProductByCondition_commProductNew2",params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        String AllInfo = gson.toJson(responseInfo);
                        if(AllInfo!=null){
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
                        // A failed pull-up steps pn back, so that the same page is asked for
                        // again next time.
                        if (pn != 1) {
                            pn--;
                        }
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        mDetailsBack.setOnClickListener(this);
        mDetailsChange.setOnClickListener(this);
        mPopMore.setOnClickListener(this);
        mEdFir.setOnClickListener(this);
        mDetailsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.i("pn", pn);
                Logger.i("total", totalPage);
                // Example: after a reply with totalPage 3 and pn 3, the pull shows the finished
                // label and stops. With pn 2, pn becomes 3 and the next page is requested.
                if (pn >= totalPage) {
                    loadingLayoutProxy.setRefreshingLabel("已加载全部");
                    refreshView.onRefreshComplete();
                } else {
                    pn = pn + 1;
                    // Repeats the builder that initData used for this type, so each new page uses
                    // the same filters.
                    if (type == 2) {
                        getInfo();
                    } else if (type == 25) {
                        getListInfo();
                    } else {
                        getProductInfo();
                    }

                    // The refresh indicator is closed right away instead of after the reply
                    // arrives. The handler appends the new page to the list later.
                    refreshView.onRefreshComplete();
                }
            }
        });
        mDetailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position counts the list's header row, so subtracting one gives the
                    // index into mProductList. The chosen product's id goes to WorldTourActivity
                    // as "info", along with type 2.
                    intentPro.putExtra("info", mProductList.get(position-1).id);
                    intentPro.putExtra("type", 2);
                    startActivity(intentPro);
            }
        });
    }

    /*获取productType类型，cityCode,areaCode地点，labelId旅游主题等级，封装params,通过http请求
     * productBean*/
    private void getProductInfo() {
        productType = intent.getStringExtra("productType");
        labelId = intent.getStringExtra("label_ids");
        cityCode = intent.getStringExtra("cityCode");
        areaCode = intent.getStringExtra("areaCode");
        Logger.i("productType",productType);
        Logger.i("labelId",labelId);
        Logger.i("cityCode",cityCode);
        Logger.i("areaCode",areaCode);
        Logger.i("pn",pn);
        params = new RequestParams();
        // All four filter extras are sent as read from the Intent, even when the caller did not
        // set one of them.
        params.addBodyParameter("productType",productType);
        params.addBodyParameter("labelId",labelId);
        params.addBodyParameter("cityCode",cityCode);
        params.addBodyParameter("areaCode",areaCode);
        params.addBodyParameter("pn", String.valueOf(pn));
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travelshop.example/findProductByCondition_commProductNew2",params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Uses the activity's shared gson, where the other two builders create a
                        // local Gson. The result is the same JSON either way.
                        String AllInfo = gson.toJson(responseInfo);
                        if(AllInfo!=null){
                            ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                            productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                            Message message = Message.obtain();
                            message.obj = productBean;
                            message.what = PRODUCT_INFO;
                            handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed pull-up steps pn back, so that the same page is asked for
                        // again next time.
                        if (pn != 1) {
                            pn--;
                        }
                    }
                });
            }
        }).start();

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setProductIndo(){
        // totalPage is refreshed from every reply, so the pull-up limit follows the latest page's
        // value.
        totalPage = productBean.message.totalPage;
        // The size is checked after the handler's addAll, so this branch is taken only while every
        // reply so far has been empty. It disables the change button and shows the failure layout.
        if (mProductList.size() == 0) {
            mDetailsChange.setClickable(false);
            mFail.setVisibility(View.VISIBLE);
        } else {
            // The adapter is created once and keeps the same mProductList object. Later pages only
            // need notifyDataSetChanged to show the appended rows.
            if (detailsListFirstAdapter == null) {
                detailsListFirstAdapter = new DetailsListFirstAdapter(this, mProductList, userType);
                mDetailsList.setAdapter(detailsListFirstAdapter);
            }
            detailsListFirstAdapter.notifyDataSetChanged();
        }
    }

    /*通过http请求，返回产品具体信息bean类和key值，封装成Bean类，通过handler给主线程发送请求和bean类，在主线程调用setInfo方法*/
    private void getZhouInfo() {
        // For type 2 the query pairs are added again to the params object that getInfo last built,
        // which already holds those pairs and pn. Other types get a new set of the four filter
        // extras, with no pn.
        if(type==2){
            if (newUrl.indexOf("&") != -1) {
                String[] ziduan = newUrl.split("&");
                for (int i = 0; i < ziduan.length; i++) {
                    String[] canshu = ziduan[i].split("=", -1);
                    String canshuKey = canshu[0];
                    String canshuValue = canshu[1];
                    params.addBodyParameter(canshuKey, canshuValue);
                }
            } else
            {
                Logger.i("newurl", newUrl);
                String[] canshu = newUrl.split("=", -1);
                String onlyOneKey = canshu[0];
                String Value = canshu[1];
                Logger.i("onlyOneKey", onlyOneKey);
                Logger.i("Value", Value);
                params.addBodyParameter(onlyOneKey, Value);
            }
        }else{
            productType = intent.getStringExtra("productType");
            labelId = intent.getStringExtra("label_ids");
            cityCode = intent.getStringExtra("cityCode");
            areaCode = intent.getStringExtra("areaCode");
            params = new RequestParams();
            params.addBodyParameter("productType",productType);
            params.addBodyParameter("labelId",labelId);
            params.addBodyParameter("cityCode",cityCode);
            params.addBodyParameter("areaCode",areaCode);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travelshop.example/getEndAddress_commProductNew2",params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        // The reply goes through the same double parse as the product requests,
                        // but into DetalisZhouBean. It is sent as ALL_INFO, which makes the
                        // handler call setInfo.
                        String allInfo = gson.toJson(responseInfo);
                        if(allInfo!=null){
                            DetalisZhouResult detalisZhouResult = JsonUtil.json2Bean(allInfo, DetalisZhouResult.class);
                            detalisZhouBean = JsonUtil.json2Bean(detalisZhouResult.result, DetalisZhouBean.class);

                            Message message = Message.obtain();
                            message.what = ALL_INFO;
                            message.obj = detalisZhouBean;
                            handler.sendMessage(message);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.details_back:/*返回上一页*/
                finish();
                break;
            case R.id.ed_details_fir:
                startActivity(new Intent(this, HotSearchActivity.class));
                break;
            case R.id.details_more:
                showPopWindow();
                break;
            case R.id.details_button:/*周边游*/
                // The request starts before the dialog is built, but its reply is handled by the
                // main-thread handler only after this click returns. By then showDialogg has
                // assigned mLvZhou and mGvCity, which setInfo and setCityInfo use.
                getZhouInfo();
                showDialogg();
                break;
            case R.id.tv_close:/*关闭弹出框*/
                mCityDialog.cancel();
                break;
        }
    }
    /*弹出popWindow,传入OnclickLister,PopWindow的宽高*/
    private void showPopWindow() {
        // The popup is built once and reused on later taps. The focus listener dismisses it when
        // its content view loses focus.
        if (myPopWindow == null) {
            OnClickLintener onClickListener = new OnClickLintener();
            // The two dip2px values convert 110 and 160 dp into pixels for this screen's density.
            myPopWindow = new MyPopWindow(DetailsListFirstActivity.this, onClickListener, DisplayUtil.dip2px(DetailsListFirstActivity.this, 110), DisplayUtil.dip2px(DetailsListFirstActivity.this, 160));
            myPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        myPopWindow.dismiss();
                    }
                }
            });
        }
        // Focusable lets the popup take focus, so losing focus can close it. It opens under the
        // more icon, 13 pixels down.
        myPopWindow.setFocusable(true);
        myPopWindow.showAsDropDown(findViewById(R.id.details_more), 0, 13);
        myPopWindow.update();
    }

    /*点击之后相应的响应
     * 首页
     * 客服
     * 我的*/
    public class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_first://首页

                    // Opens TabUI with no extra, while pop_mine below opens the same activity with
                    // type 1.
                    startActivity(new Intent(DetailsListFirstActivity.this, TabUI.class));

                    break;
                case R.id.pop_kefu://客服
                    Intent intent = new Intent(DetailsListFirstActivity.this, WorldTourActivity.class);
                    // WorldTourActivity is given type 5 here. Item clicks in the list open it with
                    // type 2.
                    intent.putExtra("type", 5);
                    startActivity(intent);
                    break;
                case R.id.pop_mine:
                    intentMine = new Intent(DetailsListFirstActivity.this, TabUI.class);
                    intentMine.putExtra("type", 1);
                    startActivity(intentMine);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取周边城市
     * 封装城市适配器
     *
     */
    private void setInfo() {
        // The adapter is rebuilt from each new DetalisZhouBean. Row 0 is highlighted and its grid
        // is filled, so the dialog opens with the first entry already selected.
        changeCityAdapter = new ChangeCityAdapter(DetailsListFirstActivity.this, detalisZhouBean);
        changeCityAdapter.setSelectItem(0);
        mLvZhou.setAdapter(changeCityAdapter);
        setCityInfo(0);
        mLvZhou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row highlight is redrawn and the grid is rebuilt for the tapped row's index.
                changeCityAdapter.setSelectItem(position);
                changeCityAdapter.notifyDataSetChanged();
                setCityInfo(position);
            }
        });
    }

    /**
     * 获取城市区县
     * @param position
     */
    private void setCityInfo(final int position) {
        // position is the index of the selected row in the city list. It is captured as final so
        // the grid's click listener below reads the matching message entry.
        detailsCityAdapter = new DetailsCityAdapter(DetailsListFirstActivity.this, detalisZhouBean, position);
        detailsCityAdapter.setSelectItem(position);
        mGvCity.setAdapter(detailsCityAdapter);
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                Logger.i("productType",productType);
                Logger.i("label_ids",labelId);
                // positions is the grid item index. The code sent on is
                // message[position].data[positions].code, and the same path is used in every
                // branch below.
                Logger.i("endNationalCode",detalisZhouBean.message.get(position).data.get(positions).code);
                // Each branch passes the filters to DetailsListSecondActivity in a different form,
                // marked by type: 19 for several query pairs, 20 for a single pair, and 1 for the
                // separate extras. The same Intent object is reused, so each tap overwrites the
                // keys it sets.
                if(type==2){
                    if (newUrl.indexOf("&") != -1) {
                        String[] ziduan = newUrl.split("&");
                        for (int i = 0; i < ziduan.length; i++) {
                            String[] canshu = ziduan[i].split("=", -1);
                            String canshuKey = canshu[0];
                            String canshuValue = canshu[1];
                            // With several pairs, each query pair becomes its own extra, and the
                            // query itself goes as "url" with type 19 and endNationalCode.
                            intentProDetails.putExtra(canshuKey,canshuValue);
                        }
                        intentProDetails.putExtra("url",newUrl);
                        intentProDetails.putExtra("type",19);
                        intentProDetails.putExtra("endNationalCode",detalisZhouBean.message.get(position).data.get(positions).code);
                    } else
                    {
                        Logger.i("newurl", newUrl);
                        String[] canshu = newUrl.split("=", -1);
                        String onlyOneKey = canshu[0];
                        String Value = canshu[1];
                        Logger.i("onlyOneKey", onlyOneKey);
                        Logger.i("Value", Value);
                        // The two-element array from the split goes as "params": index 0 is the
                        // key and index 1 is the value.
                        intentProDetails.putExtra("params", canshu);
                        intentProDetails.putExtra("type",20);
                        intentProDetails.putExtra("endNationalCode",detalisZhouBean.message.get(position).data.get(positions).code);
                    }

                }else{
                    intentProDetails.putExtra("endNationalCode",detalisZhouBean.message.get(position).data.get(positions).code);
                    // productType and labelId are the values getProductInfo or getZhouInfo last
                    // read from the launching Intent.
                    intentProDetails.putExtra("productType",productType);
                    intentProDetails.putExtra("label_ids",labelId);
                    intentProDetails.putExtra("type",1);

                }
                startActivity(intentProDetails);

            }
        });
    }

    /**
     * 弹出Dialog填充布局文件
     * 设置Dialog样式
     */
    private void showDialogg() {
        // A new dialog is built on every click, and mCityDialog points to the latest one, which
        // tv_close cancels.
        mCityDialog = new Dialog(this, R.style.my_dialog);
        // The layout is inflated anew for each dialog, and mLvZhou and mGvCity are repointed to
        // its views. The handler's setInfo therefore fills the dialog that is showing.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_city_control, null);
        mClose = (TextView) root.findViewById(R.id.tv_close);
        mLvZhou = (ListView) root.findViewById(R.id.lv_zhou);
        mGvCity = (GridView) root.findViewById(R.id.gv_city);
        // A transparent selector removes the default press highlight from grid cells, leaving the
        // adapter's selected item as the only marker.
        mGvCity.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mClose.setOnClickListener(this);

        // 设置布局
        mCityDialog.setContentView(root);
        Window dialogWindow = mCityDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        // Example: a display height of 1920 pixels gives a dialog height of 960.
        lp.height = (int) (height * 0.5);
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // 设置点击外部可关闭dialog
        mCityDialog.setCanceledOnTouchOutside(true);

        // A touch outside the dialog cancels it, and tv_close does the same through onClick.
        mCityDialog.show();

    }

}
