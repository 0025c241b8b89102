/*
 * Shows a paged product list fetched from one search endpoint, with a pull-up that loads the next
 * page and two side filter panels shown over a dimming overlay. The launching intent's type extra
 * chooses which request parameters are sent: 20 reads a key/value pair array, 19 parses an
 * &-joined url string, and the rest read separate city, type, label and area extras. Every network
 * call runs on a new thread and passes its parsed bean to the main-thread handler. The handler's
 * message code decides whether products are appended or replaced, or which filter options are
 * shown. Confirming a filter stores its query in allUrl, which later pull-ups reuse together with
 * the shared page counter pn.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.elsanix.uzou.newadapter.DetailsDecondAdapter;
import com.elsanix.uzou.newadapter.ScreenAdapter;
import com.elsanix.uzou.newadapter.itemClickListener;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newbeans.ProductResult;
import com.elsanix.uzou.newbeans.ScreenBean;
import com.elsanix.uzou.newbeans.ScreenResult;
import com.elsanix.uzou.newview.MyPopWindowSec;
import com.elsanix.uzou.newview.TagView;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.utils.DisplayUtil;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

    /**
     * Acts as its own click listener: onClick dispatches on the clicked view's id for the back,
     * search, menu, filter button, overlay, panel tabs and the two reset and confirm buttons.
     */
    public class DetailsListSecondActivity extends Activity implements View.OnClickListener {
        private PullToRefreshListView mSecondListView;
        private ImageView mSecondBack;
        private ImageView mMore;
        /**
         * Created on the first tap of the more icon and reused on every later tap.
         */
        private MyPopWindowSec myPopWindow;
        private Button mShaiXuan;
        /**
         * Start, pass and theme panel, used when productType is "1". mCelaSec below is the
         * destination and theme panel for any other productType. At most one of the two is visible
         * at a time.
         */
        private LinearLayout mCelaRoot;
        private LinearLayout mCelaSec;
        //第一个侧窗的控件
        private TextView mStartCity;
        private TextView mTujingCity;
        private TextView mTheme;
        private TextView mMudidi;
        private TextView mZhuTi;
        private TextView mQueRen;
        private TextView mChongZhi;
        private TextView mQueRenSec;
        private TextView mChongZhiSec;

        /**
         * Behaves as a button: initView sets TYPE_NULL so no keyboard opens, and a tap starts
         * HotSearchActivity.
         */
        private EditText mFind;

        private Dialog mRightListDialog;
        private ListView mScreenListView;
        private ListView mScreenListViewSec;
        /**
         * Reused for every product tap; putExtra overwrites the previous info and type before each
         * start.
         */
        private Intent intentProDetails;
        private Intent intentmine;
        private Intent intent;
        private ProductBean productBean;
        /**
         * Backing list handed once to DetailsDecondAdapter. Later pages and filters mutate this
         * same object and then notify the adapter; it is never reassigned in this class.
         */
        private ArrayList<ProductBean.Info> mProductList;
        private HashMap<View, Boolean> map;
        private LinearLayout mFail;
        private ILoadingLayout loadingLayoutProxy;
        /**
         * Overlay shown while a filter panel is open; initView registers its click, so a tap on it
         * closes the panel.
         */
        private LinearLayout mLongZhaoCeng;
        /**
         * The adapter of whichever filter tab was shown last; setScreenInfo points it at one of
         * the five per-tab adapters below before setting its item listener.
         */
        private ScreenAdapter screenAdapter;
        private ScreenAdapter screenAdapterMudidi;
        private ScreenAdapter screenAdapterPass;
        private ScreenAdapter screenAdapterTheme;
        private ScreenAdapter screenAdapterStart;
        private ScreenAdapter screenAdapterZhuTi;
        private DetailsDecondAdapter detailsDecondAdapter;
        /**
         * Filter options parsed from the last getCityAndLabels response. Each per-tab adapter
         * receives the value that is current when that adapter is first created.
         */
        private ScreenBean screenBean;
        private MyApplication application;
        private String userType;
        private Gson gson;
        private View view1;
        private HttpUtils httpUtils;
        /**
         * mStartList, mTuJingList, mThemeList, mMudidiList and mZhuTiList hold the codes or ids
         * chosen in each tab, as reported by the adapter's item callback; the confirm buttons turn
         * them into the query string.
         */
        private ArrayList mStartList;
        private ArrayList mTuJingList;
        private ArrayList mThemeList;
        private ArrayList mMudidiList;
        private ArrayList mZhuTiList;
        /**
         * Page count from the latest product response; a pull-up stops requesting once pn reaches
         * it.
         */
        private int totalPage;
        /**
         * Shared request body; each request builder replaces it with a new RequestParams before
         * starting its thread.
         */
        private RequestParams params;
        private boolean isFirstStart;
        private boolean isFirstPass;
        private boolean isFirstTheme;
        private boolean[] isCheck;
        private boolean[] isChick;
        /**
         * mInfoListStart through mInfoListZhuTi hold the TagView chips marked in each tab; the
         * reset buttons walk them to restore the default text color and unselect them.
         */
        private ArrayList mInfoListStart;
        private ArrayList mInfoListPass;
        private ArrayList mInfoListTheme;
        private ArrayList mInfoListMuDi;
        private ArrayList mInfoListZhuTi;
        private StringBuffer passSb;
        private StringBuffer themeSb;
        private StringBuffer mZhuTiSb;
        private String cityCode;
        private String productType;
        private String label_ids;
        private String areaCode;
        private int height;
        private int width;
        /**
         * Launch mode from the intent's type extra, -1 if the extra is absent; it selects which
         * extras the request builders read.
         */
        private int type;
        private int visibility;
        private ArrayList mInfoList;
        private String startUrl;
        /**
         * Query string of the last confirmed filter, starting with "?". It stays empty until a
         * confirm, so pull-ups before that request unfiltered pages.
         */
        private String allUrl = "";
        private ArrayList mCodeList;
        private int[] array;
        /**
         * PRODUCT_INFO is sent by getAllInfo, SCREEN_INFO by getStartCityInfo, XIALA by
         * getDownPull, MUDI_INFO by getMuDiCityInfo and SHAIXUAN by getProInfo.
         */
        private static final int PRODUCT_INFO = 1;
        private static final int SCREEN_INFO = 3;
        private static final int XIALA = 6;
        private static final int MUDI_INFO = 5;
        private static final int SHAIXUAN = 7;

        private String endNationalCode;
        private String mudiUrl;
        /**
         * For type 20, the params extra: element 0 is sent as a body key and element 1 as its
         * value, and element 1 is also used as productType. The array must have at least two
         * elements.
         */
        private String[] canshu;


    /**
     * The window keeps the keyboard hidden on entry and pans rather than resizes when it does
     * show. init must follow setContentView because initView looks up views from that layout.
     */
    @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            setContentView(R.layout.details_second);
            init();
        }

        /**
         * initListener depends on the views found by initView, so initView comes first; initData
         * may already start the first product request.
         */
        private void init() {
            initView();
            initData();
            initListener();
        }

        private void initView() {
            mSecondBack = (ImageView) findViewById(R.id.details_back_second);
            mMore = (ImageView) findViewById(R.id.details_more_second);
            mSecondListView = (PullToRefreshListView) findViewById(R.id.details_second_list);
            // Only pulling from the bottom is enabled, so the empty onPullDownToRefresh is not
            // triggered; a pull-up loads the next page.
            mSecondListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // getLoadingLayoutProxy(false, true) selects only the bottom loading layout, so the
            // labels set through it apply to the pull-up footer.
            loadingLayoutProxy = mSecondListView.getLoadingLayoutProxy(false, true);
            loadingLayoutProxy.setPullLabel("上拉加载更多");
            mFind = (EditText) findViewById(R.id.ed_details_sec);
            mFail = (LinearLayout) findViewById(R.id.ll_fail_pic_sec);
            // TYPE_NULL keeps the soft keyboard from opening; the field only forwards taps to
            // onClick.
            mFind.setInputType(InputType.TYPE_NULL);
            mShaiXuan = (Button) findViewById(R.id.im_shaixuan);
            mCelaRoot = (LinearLayout) findViewById(R.id.cela_root);
            mStartCity = (TextView) findViewById(R.id.start_city);
            mTujingCity = (TextView) findViewById(R.id.tujing_city);
            mTheme = (TextView) findViewById(R.id.tv_sx_theme);
            mQueRen = (TextView) findViewById(R.id.queren);
            mChongZhi = (TextView) findViewById(R.id.chongzhi);
            mQueRenSec = (TextView) findViewById(R.id.queren_sec);
            mChongZhiSec = (TextView) findViewById(R.id.chongzhi_sec);

            mScreenListView = (ListView) findViewById(R.id.lv_sc_listview);
            mScreenListViewSec = (ListView) findViewById(R.id.lv_sc_listview_sec);
            mCelaSec = (LinearLayout) findViewById(R.id.cela_root_sec);
            mMudidi = (TextView) findViewById(R.id.mudidi_sec);
            mZhuTi = (TextView) findViewById(R.id.tv_sx_theme_sec);

            mLongZhaoCeng = (LinearLayout) findViewById(R.id.longzhaoceng);
            mLongZhaoCeng.setOnClickListener(this);

        }

        /**
         * Reads the display size used by showDialogg, the user type passed to the product adapter,
         * and the type extra that decides the first request.
         */
        private void initData() {
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            // getWidth and getHeight give the display size in pixels; showDialogg takes 70% and
            // 90% of them.
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
            application = (MyApplication) getApplication();
            userType = application.getUserType();
            mStartList = new ArrayList();
            mTuJingList = new ArrayList();
            mThemeList = new ArrayList();
            mMudidiList = new ArrayList();
            mZhuTiList = new ArrayList();
            map = new HashMap();
            mProductList = new ArrayList();
            mInfoListStart = new ArrayList();
            mInfoListPass = new ArrayList();
            mInfoListTheme = new ArrayList();
            mInfoListMuDi = new ArrayList();
            mInfoListZhuTi = new ArrayList();

            mCodeList = new ArrayList();

            isFirstStart = true;
            isFirstPass = true;
            isFirstTheme = true;

            httpUtils = new HttpUtils();
            gson = new Gson();

            intentProDetails = new Intent(this, WorldTourActivity.class);
            intentmine = new Intent(this, TabUI.class);

            intent = getIntent();
            type = intent.getIntExtra("type", -1);

            // Types 1, 3, 5, 6, 8, 10, 19 and 20 load the first product page at once. Any other
            // value, including -1, leaves the list empty until a filter is confirmed.
            if (type == 10) {
                getAllInfo();
            } else if (type == 3) {
                getAllInfo();
            } else if (type == 1) {
                getAllInfo();
            } else if (type == 5) {
                getAllInfo();
            } else if (type == 6) {
                getAllInfo();
            } else if (type == 8) {
                getAllInfo();
            } else if (type == 10) {
                getAllInfo();
            } else if (type == 19) {
                getAllInfo();
            } else if (type == 20) {
                getAllInfo();
            }
        }

        private void initListener() {
            mSecondBack.setOnClickListener(this);
            mMore.setOnClickListener(this);
            mShaiXuan.setOnClickListener(this);
            mFind.setOnClickListener(this);
            mStartCity.setOnClickListener(this);
            mTujingCity.setOnClickListener(this);
            mTheme.setOnClickListener(this);
            mQueRen.setOnClickListener(this);
            mChongZhi.setOnClickListener(this);
            mMudidi.setOnClickListener(this);
            mZhuTi.setOnClickListener(this);
            mChongZhiSec.setOnClickListener(this);
            mQueRenSec.setOnClickListener(this);

            mSecondListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example: with totalPage 3 and pn 3, no request is sent and the footer says
                    // everything is loaded. With pn 2, pn becomes 3 and getDownPull asks for page
                    // 3. pn is raised before the call, so getDownPull sends the new value.
                    if (pn >= totalPage) {
                        loadingLayoutProxy.setRefreshingLabel("已加载全部");
                        refreshView.onRefreshComplete();
                    } else {
                        pn++;
                        getDownPull();
                        // The refresh is completed right after the request starts, not when the
                        // page arrives; the rows appear later, when the XIALA message is handled.
                        refreshView.onRefreshComplete();
                    }
                }

            });
            mSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is one higher than the index in mProductList, so row position 1
                    // opens mProductList.get(0). The product id is sent as info, with type 4.
                    intentProDetails.putExtra("info", mProductList.get(position - 1).id);
                    intentProDetails.putExtra("type", 4);
                    startActivity(intentProDetails);
                }
            });
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Drops messages already queued on the handler, so responses that arrived before
            // destroy are not applied to this activity's views.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.details_back_second:
                    finish();
                    break;
                case R.id.ed_details_sec:
                    startActivity(new Intent(this, HotSearchActivity.class));
                    break;
                case R.id.details_more_second:
                    showPopWindow();
                    break;
                case R.id.im_shaixuan:
                    mLongZhaoCeng.setVisibility(View.VISIBLE);
                    // Opening the filter panel disables the list until the panel is closed.
                    mSecondListView.setEnabled(false);
                    if (type == 20) {
                        // For type 20 the product type is the value half of the params pair read
                        // by getAllInfo.
                        productType = canshu[1];
                    } else {
                        productType = intent.getStringExtra("productType");
                    }
                    Logger.i("productType", productType);
                    // productType "1" shows the start, pass and theme panel; any other value, or
                    // none, shows the destination and theme panel.
                    if ("1".equals(productType)) {
                        mCelaRoot.setVisibility(View.VISIBLE);
                        mCelaSec.setVisibility(View.GONE);
                        // isFirst is shared by both panels. Filter options are fetched only on the
                        // first opening; later openings show the tabs as they already stand.
                        if (isFirst) {
                            // The response arrives through SCREEN_INFO, which shows the start tab.
                            getStartCityInfo();
                            mStartCity.setSelected(true);
                            mTujingCity.setSelected(false);
                            mTheme.setSelected(false);
                            isFirst = false;
                        }
                    } else {
                        mCelaSec.setVisibility(View.VISIBLE);
                        mCelaRoot.setVisibility(View.GONE);
                        if (isFirst) {
                            Logger.i("???", "？？？");
                            // The response arrives through MUDI_INFO, which shows the destination
                            // tab.
                            getMuDiCityInfo();
                            mMudidi.setSelected(true);
                            mZhuTi.setSelected(false);
                            isFirst = false;
                        }

                    }

                    break;
                case R.id.longzhaoceng:
                    // Tapping the overlay hides it and both panels and turns the list back on.
                    closeFilter();

                    break;
                case R.id.start_city:
                    Logger.i("size=", mStartList.size());
                    mStartCity.setSelected(true);
                    mTujingCity.setSelected(false);
                    mTheme.setSelected(false);
                    // Flag 1 shows the start-city options in the first panel's list; setScreenInfo
                    // maps each flag to its own adapter.
                    setScreenInfo(1, mInfoListStart);
                    break;
                case R.id.tujing_city:
                    Logger.i("size=", mTuJingList.size());
                    mTujingCity.setSelected(true);
                    mStartCity.setSelected(false);
                    mTheme.setSelected(false);
                    setScreenInfo(2, mInfoListPass);
                    break;
                case R.id.tv_sx_theme:
                    mTheme.setSelected(true);
                    mTujingCity.setSelected(false);
                    mStartCity.setSelected(false);
                    setScreenInfo(3, mInfoListTheme);
                    break;
                // Reset for the first panel: every chip recorded as chosen in the three tabs gets
                // the default color and is unselected, and the chip lists are emptied. No request
                // is sent, so the product list stays as it is until a confirm.
                case R.id.chongzhi:
                    for (int i = 0; i < mInfoListStart.size(); i++) {
                        TagView view = (TagView) mInfoListStart.get(i);
                        view.setTextColor(getResources().
                                getColor(R.color.defaultTextColor));
                        view.setSelected(false);
                    }
                    mInfoListStart.clear();
                    for (int i = 0; i < mInfoListPass.size(); i++) {
                        TagView view = (TagView) mInfoListPass.get(i);
                        view.setTextColor(getResources().
                                getColor(R.color.defaultTextColor));
                        view.setSelected(false);
                    }
                    mInfoListPass.clear();
                    for (int i = 0; i < mInfoListTheme.size(); i++) {
                        TagView view = (TagView) mInfoListTheme.get(i);
                        view.setTextColor(getResources().
                                getColor(R.color.defaultTextColor));
                        view.setSelected(false);
                    }
                    mInfoListTheme.clear();
                    // Adapters exist only for tabs that setScreenInfo has already shown, so each
                    // one is checked for null before clearList.
                    if (screenAdapterStart != null) {
                        screenAdapterStart.clearList();
                    }
                    if (screenAdapterPass != null) {
                        screenAdapterPass.clearList();
                    }
                    if (screenAdapterTheme != null) {
                        screenAdapterTheme.clearList();
                    }
                    break;
                case R.id.queren:
                    passSb = new StringBuffer();
                    themeSb = new StringBuffer();

                    if (!mStartList.isEmpty()) {
                        // Only the first chosen start code is sent, even if the list holds more.
                        String startCode = (String) mStartList.get(0);
                        startUrl = "start=" + startCode;
                    } else {
                        startUrl = "start=";
                    }

                    if (!mTuJingList.isEmpty()) {
                        passSb.append("pass=");
                        for (int i = 0; i < mTuJingList.size(); i++) {
                            String code = (String) mTuJingList.get(i);
                            passSb.append("," + code);
                        }
                        // Every code is added with a leading comma, so the comma at index 5, right
                        // after "pass=", is removed. Example: codes A and B give "pass=,A,B", then
                        // "pass=A,B".
                        passSb.delete(5, 6);
                    } else {
                        passSb.append("pass=");
                    }

                    if (!mThemeList.isEmpty()) {
                        themeSb.append("allLabels=");
                        for (int i = 0; i < mThemeList.size(); i++) {
                            String id = (String) mThemeList.get(i);
                            themeSb.append("," + id);
                        }
                        // "allLabels=" is 10 characters long, so index 10 is the leading comma.
                        // Example: ids 3 and 7 give "allLabels=,3,7", then "allLabels=3,7".
                        themeSb.delete(10, 11);
                    } else {
                        themeSb.append("allLabels=");
                    }
                    // Example: start code S, pass codes A and B and themes 3 and 7 give
                    // "?start=S&pass=A,B&allLabels=3,7". With nothing chosen the result is
                    // "?start=&pass=&allLabels=".
                    allUrl = "?" + startUrl + "&" + passSb + "&" + themeSb;
                    // The panel closes before the request starts; the list is replaced when
                    // SHAIXUAN is handled.
                    closeFilter();
                    getProInfo(allUrl);
                    break;
                case R.id.mudidi_sec:
                    mMudidi.setSelected(true);
                    mZhuTi.setSelected(false);
                    Logger.i("rrr", mInfoListMuDi.size());
                    // Flag 4 puts the destination options into the second panel's list.
                    setScreenInfo(4, mInfoListMuDi);
                    break;
                case R.id.tv_sx_theme_sec:
                    Logger.i("size=", mThemeList.size());
                    mMudidi.setSelected(false);
                    mZhuTi.setSelected(true);
                    setScreenInfo(5, mInfoListZhuTi);
                    break;
                case R.id.chongzhi_sec:
                    // Same reset as the first panel's, applied to the destination and theme tabs
                    // of the second panel.
                    for (int i = 0; i < mInfoListMuDi.size(); i++) {
                        TagView view = (TagView) mInfoListMuDi.get(i);
                        view.setTextColor(getResources().
                                getColor(R.color.defaultTextColor));
                        view.setSelected(false);
                    }
                    for (int i = 0; i < mInfoListZhuTi.size(); i++) {
                        TagView view = (TagView) mInfoListZhuTi.get(i);
                        view.setTextColor(getResources().
                                getColor(R.color.defaultTextColor));
                        view.setSelected(false);
                    }
                    mInfoListMuDi.clear();
                    mInfoListZhuTi.clear();
                    if (screenAdapterMudidi != null) {
                        screenAdapterMudidi.clearList();
                    }
                    if (screenAdapterZhuTi != null) {
                        screenAdapterZhuTi.clearList();
                    }
                    break;
                case R.id.queren_sec:
                    mZhuTiSb = new StringBuffer();
                    if (!mMudidiList.isEmpty()) {
                        String startCode = (String) mMudidiList.get(0);
                        // The chosen destination is sent under the start key, and only the first
                        // one is used.
                        mudiUrl = "start=" + startCode;
                    } else {
                        mudiUrl = "start=";
                    }

                    if (!mZhuTiList.isEmpty()) {
                        mZhuTiSb.append("allLabels=");
                        for (int i = 0; i < mZhuTiList.size(); i++) {
                            String id = (String) mZhuTiList.get(i);
                            mZhuTiSb.append("," + id);
                        }
                        // Same leading-comma removal as for the first panel's themes.
                        mZhuTiSb.delete(10, 11);
                    } else {
                        mZhuTiSb.append("allLabels=");
                    }

                    // Example: destination D with theme 3 gives "?start=D&allLabels=3".
                    allUrl = "?" + mudiUrl + "&" + mZhuTiSb;
                    closeFilter();
                    getProInfo(allUrl);
                    break;
            }
        }

        /**
         * 根据筛选条件获取相应的产品
         *
         * @param url
         */
        private void getProInfo(String url) {
            // The body repeats the launch parameters, while the filter itself travels in url, the
            // query string appended to the endpoint.
            params = new RequestParams();
            // Filtered results start from the first page, so pn goes back to 1; only the default
            // branch sends it.
            pn = 1;
            if (type == 20) {
                // For type 20 the params pair is read again and sent as a single body field named
                // by its first element.
                canshu = intent.getStringArrayExtra("params");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter(canshu[0], canshu[1]);
                params.addBodyParameter("endNationalCode", endNationalCode);
            } else if (type == 19) {
                String intentUrl = intent.getStringExtra("url");
                // Each &-separated segment must contain '=', or split[1] throws; "a=" gives an
                // empty value. "a=1&b=2" adds a with 1 and b with 2, and only the text between
                // the first and second '=' is kept.
                String[] ziduan = intentUrl.split("&");
                for (int i = 0; i < ziduan.length; i++) {
                    String canshu = ziduan[i];
                    String[] split = canshu.split("=", -1);
                    String canshuKey = split[0];
                    String canshuValue = split[1];
                    params.addBodyParameter(canshuKey, canshuValue);
                }
                // endNationalCode is the field that getAllInfo read from the intent.
                params.addBodyParameter("endNationalCode", endNationalCode);
            } else {
                cityCode = intent.getStringExtra("cityCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                areaCode = intent.getStringExtra("areaCode");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("cityCode", cityCode);
                params.addBodyParameter("labelId", label_ids);
                params.addBodyParameter("areaCode", areaCode);
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            }
            // The request is started from a new thread; the parsed result reaches the views only
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travel.example/findProductByCondition_commProductNew2" + url, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The whole ResponseInfo is serialized back to JSON with Gson and read
                            // as a ProductResult, whose result string is then parsed again into a
                            // ProductBean.
                            String AllInfo = gson.toJson(responseInfo);
                            if (AllInfo != null) {
                                ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                                productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                                Message message = Message.obtain();
                                message.what = SHAIXUAN;
                                message.obj = productBean;
                                // SHAIXUAN makes the handler clear the list before adding this
                                // page.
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

        /**
         * @param flag 1->起点， 2-途经， 3-主题，4-目的地，5-主题
         * @param list
         */
        private void setScreenInfo(final int flag, ArrayList list) {
            // totalPage is refreshed here from whichever product response came last, if one has
            // arrived.
            if (productBean != null) {
                totalPage = productBean.message.totalPage;
            }
            // Each flag keeps one lazily created adapter, built from the screenBean and list
            // current at that first call. Later calls reuse it, so the list argument matters only
            // the first time a flag is shown. Flags 1 to 3 fill the first panel's list, and 4 and
            // 5 the second's.
            if (flag == 2) {
                if (screenAdapterPass == null) {
                    screenAdapterPass = new ScreenAdapter(this,
                            screenBean, flag, list);
                }
                screenAdapter = screenAdapterPass;
                mScreenListView.setAdapter(screenAdapterPass);
            } else if (flag == 1) {
                if (screenAdapterStart == null) {
                    screenAdapterStart = new ScreenAdapter(this,
                            screenBean, flag, list);
                }
                screenAdapter = screenAdapterStart;
                mScreenListView.setAdapter(screenAdapterStart);
            } else if (flag == 3) {
                if (screenAdapterTheme == null) {
                    screenAdapterTheme = new ScreenAdapter(this,
                            screenBean, flag, list);
                }
                screenAdapter = screenAdapterTheme;
                mScreenListView.setAdapter(screenAdapterTheme);
            } else if (flag == 4) {
                if (screenAdapterMudidi == null) {
                    screenAdapterMudidi = new ScreenAdapter(this,
                            screenBean, flag, list);
                }
                screenAdapter = screenAdapterMudidi;
                mScreenListViewSec.setAdapter(screenAdapterMudidi);
            } else if (flag == 5) {
                if (screenAdapterZhuTi == null) {
                    screenAdapterZhuTi = new ScreenAdapter(this,
                            screenBean, flag, list);
                }
                screenAdapter = screenAdapterZhuTi;
                mScreenListViewSec.setAdapter(screenAdapterZhuTi);
            }

            // The item listener is set again on every call, replacing the adapter's previous one.
            // The adapter reports the marked chips as list, plus its code lists, and label decides
            // which pair of fields takes them.
            if (flag == 1 || flag == 2 || flag == 3) {
                screenAdapter.setOnItemClickListener(new itemClickListener() {
                    @Override
                    public void onItemClick(int positionfir, int positionsec, View view,
                                            ArrayList list, ArrayList infoListStart,
                                            ArrayList infoListPass,
                                            ArrayList infoListTheme,
                                            ArrayList infoListMudi,
                                            ArrayList InfoListZhuTi, int label) {
                        // The fields are reassigned to the lists passed in, so afterwards they
                        // refer to those same list objects.
                        if (label == 1) {
                            mInfoListStart = list;
                            mStartList = infoListStart;
                        } else if (label == 2) {
                            mInfoListPass = list;
                            mTuJingList = infoListPass;
                        } else if (label == 3) {
                            mInfoListTheme = list;
                            mThemeList = infoListTheme;
                        }
                    }
                });
            } else {
                screenAdapter.setOnItemClickListener(new itemClickListener() {
                    @Override
                    public void onItemClick(int positionfir,
                                            int positionsec, View view, ArrayList list, ArrayList infoListStart,
                                            ArrayList infoListPass, ArrayList infoListTheme,
                                            ArrayList infoListMudi, ArrayList InfoListZhuTi, int label) {
                        // Labels 4 and 5 fill the destination fields and the second panel's theme
                        // fields.
                        if (label == 4) {
                            mInfoListMuDi = list;
                            Logger.i("qwe", mInfoListMuDi.size());
                            mMudidiList = infoListMudi;
                        } else if (label == 5) {
                            mInfoListZhuTi = list;
                            mZhuTiList = InfoListZhuTi;
                        }
                    }
                });
            }

        }


        /**
         * Click handler for the popup menu built in showPopWindow: pop_kefu opens
         * ProductDetailsActivity with type 5, pop_mine opens TabUI with type 1, and pop_first
         * opens MainActivity.
         */
        public class OnClickLintener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_kefu:
                        Intent intent = new Intent(DetailsListSecondActivity.this, ProductDetailsActivity.class);
                        intent.putExtra("type", 5);
                        DetailsListSecondActivity.this.startActivity(intent);

                        break;
                    case R.id.pop_mine:
                        // intentmine is reused, so the type extra is simply overwritten.
                        intentmine.putExtra("type", 1);
                        startActivity(intentmine);
                        break;
                    case R.id.pop_first:
                        startActivity(new Intent(DetailsListSecondActivity.this, MainActivity.class));
                        break;

                }
            }
        }

        /**
         * The popup is built once, sized 110 by 160 dp converted to pixels, and shown below the
         * more icon with a vertical offset of 13.
         */
        private void showPopWindow() {

            if (myPopWindow == null) {
                OnClickLintener onClickListener = new OnClickLintener();

                myPopWindow = new MyPopWindowSec(this, onClickListener, DisplayUtil.dip2px(this, 110),
                        DisplayUtil.dip2px(this, 160));

                // Losing focus dismisses the popup; this needs the setFocusable call below so the
                // popup can hold focus.
                myPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            myPopWindow.dismiss();
                        }
                    }
                });
            }

            // Focusable is set before showing so the popup takes focus, and update applies the
            // state to the window already shown.
            myPopWindow.setFocusable(true);
            myPopWindow.showAsDropDown(findViewById(R.id.details_more_second), 0, 13);
            myPopWindow.update();

        }

        /**
         * True until the first opening of a filter panel has requested its options.
         */
        private boolean isFirst = true;

        /**
         * 出发城市的筛选源
         */
        private void getStartCityInfo() {
            // Types 10, 3, 5, 6 and 8 read the separate city, type, label and area extras. Type 20
            // sends the endNationalCode extra as cityCode and the params value as productType.
            // Every other type, including 1 and 19, also sends endNationalCode as cityCode.
            if (type == 10 || type == 3 || type == 5 || type == 6 || type == 8) {
                cityCode = intent.getStringExtra("cityCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                areaCode = intent.getStringExtra("areaCode");
            } else if (type == 20) {
                cityCode = intent.getStringExtra("endNationalCode");
                productType = canshu[1];
                label_ids = intent.getStringExtra("label_ids");
            } else {
                cityCode = intent.getStringExtra("endNationalCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
            }
            params = new RequestParams();
            params.addBodyParameter("cityCode", cityCode);
            params.addBodyParameter("productType", productType);
            params.addBodyParameter("labelId", label_ids);
            // endNationalCode and areaCode are the fields as last assigned. areaCode is set only
            // by the default branches of the product builders and by the first branch here, so for
            // types 19 and 20 it is still null.
            params.addBodyParameter("endNationalCode", endNationalCode);
            params.addBodyParameter("areaCode", areaCode);

            new Thread(new Runnable() {
                @Override
                public void run() {

                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travel.example/getCityAndLabels_commProductNew2", params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Same double parse as the product requests, ending in a ScreenBean
                            // instead.
                            String allInfo = gson.toJson(responseInfo);
                            if (allInfo != null) {
                                ScreenResult screenResult = JsonUtil.json2Bean(allInfo, ScreenResult.class);
                                screenBean = JsonUtil.json2Bean(screenResult.result, ScreenBean.class);
                                Message message = Message.obtain();
                                message.what = SCREEN_INFO;
                                message.obj = screenBean;
                                // SCREEN_INFO makes the handler show the start tab with these
                                // options.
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
        public void onBackPressed() {
            // Back first closes an open filter panel with its overlay and turns the list back on.
            // Only when both panels are hidden does it leave the activity.
            int visibility = mCelaRoot.getVisibility();
            int visibilitySec = mCelaSec.getVisibility();
            if (visibility == View.VISIBLE || visibilitySec == View.VISIBLE) {
                closeFilter();
            } else {
                super.onBackPressed();
            }
        }

        /**
         * Hides both filter panels and the overlay, and turns the list back on.
         */
        private void closeFilter() {
            mCelaRoot.setVisibility(View.GONE);
            mCelaSec.setVisibility(View.GONE);
            mLongZhaoCeng.setVisibility(View.GONE);
            mSecondListView.setEnabled(true);
        }

        /**
         * Shows the right_list layout in a dialog aligned to the right edge, with the
         * dialogstyleright animation. Its size comes from the display size read in initData: on a
         * 1080 by 1920 screen it is 756 by 1728 pixels, at 0.9 opacity. A touch outside closes it.
         */
        private void showDialogg() {
            mRightListDialog = new Dialog(this, R.style.my_dialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.right_list, null);
            mRightListDialog.setContentView(root);
            Window dialogWindow = mRightListDialog.getWindow();
            dialogWindow.setGravity(Gravity.RIGHT);
            dialogWindow.setWindowAnimations(R.style.dialogstyleright); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (width * 0.7); // 宽度
            lp.height = (int) (height * 0.9); // 高度
            lp.alpha = 0.9f; // 透明度
            dialogWindow.setAttributes(lp);
            mRightListDialog.setCanceledOnTouchOutside(true);
            mRightListDialog.show();
        }


        /**
         * The handler is created as a field during construction, so it is bound to the main
         * thread's Looper. what picks the branch: PRODUCT_INFO and XIALA append products,
         * SHAIXUAN replaces them, SCREEN_INFO opens the start tab and MUDI_INFO the destination tab.
         */
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == PRODUCT_INFO) {
                    productBean = (ProductBean) msg.obj;
                    // A first page is added to whatever the list already holds.
                    mProductList.addAll(productBean.message.data);
                    setProductInfo();
                    //第一侧滑筛选的主筛选
                } else if (msg.what == SCREEN_INFO) {
                    setScreenInfo(1, mInfoListStart);
                } else if (msg.what == SHAIXUAN) {
                    productBean = (ProductBean) msg.obj;
                    // A filtered result starts from an empty list, so earlier pages are dropped.
                    mProductList.clear();
                    mProductList.addAll(productBean.message.data);
                    setProductInfo();
                } else if (msg.what == XIALA) {
                    productBean = (ProductBean) msg.obj;
                    // A further page is appended after the pages already shown.
                    mProductList.addAll(productBean.message.data);
                    setProductInfo();
                } else if(msg.what==MUDI_INFO){
                    // The destination tab's chip list is passed; setScreenInfo uses it only if
                    // that tab's adapter does not exist yet.
                    setScreenInfo(4,mInfoListMuDi);
                }
            }
        };

        /**
         * 第二个列表填充数据
         */
        private void setProductInfo() {
            // totalPage follows the latest response, so a filtered result can change how many
            // pull-ups are allowed.
            totalPage = productBean.message.totalPage;
            // An empty result hides the filter button and shows the failure view.
            if (mProductList.size() == 0) {
                mShaiXuan.setVisibility(View.GONE);
                mFail.setVisibility(View.VISIBLE);
                // A filter without a match has emptied the list that the adapter shows.
                if (detailsDecondAdapter != null) {
                    detailsDecondAdapter.notifyDataSetChanged();
                }
            } else {
                // The adapter is created once around mProductList. After that, only
                // notifyDataSetChanged is needed, since the same list object is mutated.
                if (detailsDecondAdapter == null) {
                    detailsDecondAdapter = new DetailsDecondAdapter(this, mProductList, userType);
                    mSecondListView.setAdapter(detailsDecondAdapter);
                }
                detailsDecondAdapter.notifyDataSetChanged();
            }
        }

        /**
         * pn is the page number, starting at 1. A pull-up raises it, a failed pull-up lowers it,
         * and confirming a filter resets it.
         */
        private int pn = 1;
        private boolean isFirstCheck = true;

        /**
         * Requests the first product page with the launch parameters only. Unlike getProInfo and
         * getDownPull, the endpoint gets no query string here.
         */
        private void getAllInfo() {
            params = new RequestParams();
            if (type == 20) {
                canshu = intent.getStringArrayExtra("params");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter(canshu[0], canshu[1]);
                params.addBodyParameter("endNationalCode", endNationalCode);
                // pn is still 1 here: a pull-up raises it only while pn is below totalPage, and
                // totalPage is 0 before the first response.
                params.addBodyParameter("pn", String.valueOf(pn));
            } else if (type == 19) {
                // Type 19 also stores endNationalCode in the field, which getProInfo and
                // getDownPull send for this type without reading the extra again.
                endNationalCode = intent.getStringExtra("endNationalCode");
                String url = intent.getStringExtra("url");
                String[] ziduan = url.split("&");
                for (int i = 0; i < ziduan.length; i++) {
                    String canshu = ziduan[i];
                    String[] split = canshu.split("=", -1);
                    String canshuKey = split[0];
                    String canshuValue = split[1];
                    params.addBodyParameter(canshuKey, canshuValue);
                }
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            } else {
                cityCode = intent.getStringExtra("cityCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                areaCode = intent.getStringExtra("areaCode");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("cityCode", cityCode);
                params.addBodyParameter("labelId", label_ids);
                params.addBodyParameter("areaCode", areaCode);
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travel.example/findProductByCondition_commProductNew2", params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String AllInfo = gson.toJson(responseInfo);
                            if (AllInfo != null) {
                                ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                                productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                                Message message = Message.obtain();
                                // PRODUCT_INFO appends this page to mProductList.
                                message.what = PRODUCT_INFO;
                                message.obj = productBean;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure the failure view is shown and the list stays empty.
                            mFail.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();

        }

        /**
         * This loads page pn, under the filter query last confirmed, and appends it through the
         * XIALA message.
         */
        private void getDownPull() {
            params = new RequestParams();
            // The body is rebuilt from the same extras as getAllInfo, with the pn that the pull-up
            // listener has already raised.
            if (type == 20) {
                canshu = intent.getStringArrayExtra("params");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter(canshu[0], canshu[1]);
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            } else if (type == 19) {
                String url = intent.getStringExtra("url");
                String[] ziduan = url.split("&");
                for (int i = 0; i < ziduan.length; i++) {
                    String canshu = ziduan[i];
                    String[] split = canshu.split("=", -1);
                    String canshuKey = split[0];
                    String canshuValue = split[1];
                    params.addBodyParameter(canshuKey, canshuValue);
                }
                // For type 19 this is the field set by getAllInfo.
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            } else {
                cityCode = intent.getStringExtra("cityCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                areaCode = intent.getStringExtra("areaCode");
                endNationalCode = intent.getStringExtra("endNationalCode");
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("cityCode", cityCode);
                params.addBodyParameter("labelId", label_ids);
                params.addBodyParameter("areaCode", areaCode);
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("pn", String.valueOf(pn));
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Appending allUrl keeps the confirmed filter applied to later pages.
                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travel.example/findProductByCondition_commProductNew2" + allUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String AllInfo = gson.toJson(responseInfo);
                            if (AllInfo != null) {
                                ProductResult productResult = JsonUtil.json2Bean(AllInfo, ProductResult.class);
                                productBean = JsonUtil.json2Bean(productResult.result, ProductBean.class);
                                Message message = Message.obtain();
                                message.what = XIALA;
                                message.obj = productBean;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Undoing the raise lets the next pull-up ask for the same page again.
                            // Example: pn goes from 2 to 3, page 3 fails, pn returns to 2, and the
                            // next pull-up requests page 3 once more. The guard keeps pn at 1 or
                            // above.
                            if (pn != 1) {
                                pn--;
                            }

                        }
                    });
                }
            }).start();
        }

        /**
         * Fetches the destination panel's options from the same endpoint as getStartCityInfo, but
         * sends fewer fields. Types 10, 3, 5, 6 and 8 send city, type, label and area. Type 20
         * sends endNationalCode as cityCode, the params value as productType, and the label. Other
         * types send endNationalCode, productType and the label.
         */
        private void getMuDiCityInfo() {
            params = new RequestParams();
            if (type == 10 || type == 3 || type == 5 || type == 6 || type == 8) {
                cityCode = intent.getStringExtra("cityCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                areaCode = intent.getStringExtra("areaCode");
                params.addBodyParameter("cityCode", cityCode);
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("labelId", label_ids);
                params.addBodyParameter("areaCode", areaCode);
            } else if (type == 20) {
                cityCode = intent.getStringExtra("endNationalCode");
                productType = canshu[1];
                label_ids = intent.getStringExtra("label_ids");
                params.addBodyParameter("cityCode", cityCode);
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("labelId", label_ids);
            } else {
                // This branch also reassigns the endNationalCode field from the extra.
                endNationalCode = intent.getStringExtra("endNationalCode");
                productType = intent.getStringExtra("productType");
                label_ids = intent.getStringExtra("label_ids");
                params.addBodyParameter("endNationalCode", endNationalCode);
                params.addBodyParameter("productType", productType);
                params.addBodyParameter("labelId", label_ids);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.travel.example/getCityAndLabels_commProductNew2", params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String allInfo = gson.toJson(responseInfo);
                            if (allInfo != null) {
                                ScreenResult screenResult = JsonUtil.json2Bean(allInfo, ScreenResult.class);
                                screenBean = JsonUtil.json2Bean(screenResult.result, ScreenBean.class);
                                Message message = Message.obtain();
                                message.what = MUDI_INFO;
                                message.obj = screenBean;
                                // MUDI_INFO makes the handler show the destination tab with these
                                // options.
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
    }
