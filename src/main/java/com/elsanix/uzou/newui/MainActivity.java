/*
 * Builds the home page by fetching a list of promotion modules, then sending one request per
 * module (eight categories, banner, hot matches, hot shops, hot products) and rendering each
 * module as its reply arrives. Network callbacks parse the JSON into beans, store the raw reply in
 * ACache for 3600 seconds and post a Message. handleMessage then stores the bean in its field and
 * calls the matching new* method, which sets the adapter and click listener. When "allinfo" is
 * still cached, onCreate renders the cached modules first through getCacheInfo and fetches again
 * only for missing ones. Click handlers reuse Intent fields built in initData, so init must run
 * before any module is rendered.
 */
package com.elsanix.uzou.newui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.ShareInfo2Bean;
import com.elsanix.uzou.beans.ShareInfoBean;
import com.elsanix.uzou.beans.UserInfoBean;
import com.elsanix.uzou.network.NetUtils;
import com.elsanix.uzou.newadapter.BannerAdapter;
import com.elsanix.uzou.newadapter.EightBigAdapter;
import com.elsanix.uzou.newadapter.HotProductAdapter;
import com.elsanix.uzou.newadapter.HotShopAdapter;
import com.elsanix.uzou.newadapter.HotSpreadOneAdapter;
import com.elsanix.uzou.newadapter.HotSpreadThreeAdapter;
import com.elsanix.uzou.newadapter.HotSpreadTwoAdapter;
import com.elsanix.uzou.newadapter.bannerClickListener;
import com.elsanix.uzou.newbeans.BannerBean;
import com.elsanix.uzou.newbeans.BannerResult;
import com.elsanix.uzou.newbeans.EightBigBean;
import com.elsanix.uzou.newbeans.EightBigResult;
import com.elsanix.uzou.newbeans.FirstPageAllInfoBean;
import com.elsanix.uzou.newbeans.FirstPageAllInfoResult;
import com.elsanix.uzou.newbeans.HotGroomBean;
import com.elsanix.uzou.newbeans.HotGroomResult;
import com.elsanix.uzou.newbeans.HotProductBean;
import com.elsanix.uzou.newbeans.HotProductResult;
import com.elsanix.uzou.newbeans.HotShopBean;
import com.elsanix.uzou.newbeans.HotShopResult;
import com.elsanix.uzou.newview.MyGridView;
import com.elsanix.uzou.newview.MyListView;
import com.elsanix.uzou.newview.MyViewPager;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.user.SetUpActivity;
import com.elsanix.uzou.utils.ACache;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;
import com.elsanix.uzou.widget.JsonUtils;

import java.util.Arrays;

/**
 * 首页：获取并渲染各模块数据
 */
public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Message.what codes read by handler. 999 is used separately, for the getProName reply.
	 */
	final int ALL_INFO = 6;
	final int EIGHT = 1;// 八大分类数据
	final int BANNER = 2;// banner数据
	final int GROOM = 3;// 热门搭配
	final int HOT_SHOP = 4;// 热销店铺
	final int HOT_PRODUCT = 5;// 热销商品
	/**
	 * newGroom sends a hot-match item to intentCity only when its city_code is non-null and not in
	 * this array; a listed or null code goes to intentZhou instead, with the same extras.
	 */
	String[] CITY_CODE = new String[]{"11000000", "12000000", "13000000", "14000000", "15000000", "16000000", "17000000"};
	// 页面root
	private LinearLayout root;

	/**
	 * Created inside getAllInfo's worker thread and then reused by every module request sent from
	 * that request's success callback.
	 */
	private HttpUtils httpUtils;

	/**
	 * Link from the most recent banner click; the 999 branch of handleMessage passes it as the url
	 * extra once the product name has arrived.
	 */
	private String proUrl;

	// 八大分类
	private MyGridView mEight;
	// banner
	private MyViewPager mBanner;

	// 热销店铺
	private MyListView mHotShop;
	// 热销商品
	private MyListView mHotProduct;
	// 带团商品
	private MyGridView mSpreadOne;
	// 赠送率高
	private MyGridView mSpreadTwo;
	// 新品推荐
	private MyGridView mSpreadThree;

	/**
	 * Opens the user centre or the login screen, depending on login status; see onClick.
	 */
	private ImageView mMine;

	/**
	 * Opens the search screen through onClick.
	 */
	private TextView mFind;
	// 热门推广区域
	private LinearLayout mHotSpread;
	// 推广栏背景图
	private ImageView mHotSpread1;
	// banner适配器
	private BannerAdapter bannerAdapter;

	/**
	 * Built once in initData and shared by all click handlers. intentZhou is cleared before each
	 * use because its callers put different key sets. intentCity and intentProdetailsWeb always
	 * receive the same keys, so each put overwrites the previous value.
	 */
	private Intent intentZhou, intentAllLabel, intentCity, intentProdetailsWeb;

	/**
	 * Source of the login status read in onClick and of the token sent by getUserInfoJson.
	 */
	private MyApplication application;

	/**
	 * Holds the raw JSON replies under "allinfo", "eightInfo", "bannerInfo", "hotGroomInfo",
	 * "hotShopInfo" and "hotProductInfo", each stored with a 3600-second lifetime.
	 */
	private ACache aCache;

	private EightBigBean eightBigBean;// 八大分类bean

	/**
	 * Like the other module beans, this is set by the network success callback, by handleMessage
	 * and by getCacheInfo; onCreate reads all five for null to decide whether to fetch again.
	 */
	private BannerBean bannerBean;

	private HotGroomBean hotGroomBean;

	private HotShopBean hotShopBean;

	private HotProductBean hotProductBean;

	/**
	 * Module list from the first request; the promotion_id of each entry in its details list picks
	 * which module request is sent.
	 */
	private FirstPageAllInfoBean firstPageAllInfoBean;

	/**
	 * Product info from getProName, used for its message.name when opening the web view with type
	 * 31.
	 */
	private ShareInfo2Bean shareInfo2Bean;
	/**
	 * Created in getAllInfo's success callback and shared by the nested module callbacks, which
	 * use it to serialize their own responses.
	 */
	private Gson gson;

	/**
	 * Single endpoint for all module requests; the posted "id" body parameter selects which module
	 * the server returns.
	 */
	private String infoUrl = "http://m.shop.example/getDetail_promotionDetail";

	/**
	 * app缓存文件目录名称
	 */
	private static final String APP_CACHE_DIRNAME = "/webcache";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// onCreate runs on the main thread, so messages posted by any reply are handled only after
		// it returns, with the views from init already in place.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		aCache = ACache.get(this);
		// The "allinfo" key decides the path. When it is absent, the page loads from the network;
		// when present, it renders from the per-module cache keys, and fetches the page again only
		// if a module has none (its request failed).
		String cachedAllInfo = aCache.getAsString("allinfo");
		// The full response is cached with the same 3600-second lifetime as the module replies, so
		// both paths usually expire together.
		if (cachedAllInfo == null) {
			// getAllInfo only starts a thread and returns at once, so init still runs before any
			// reply is handled.
			getAllInfo();// 获取数据
			init();
		} else {// 有数据先放UI
			init();
			// Renders each module whose key is still cached; a module whose key is missing keeps a
			// null bean.
			getCacheInfo();
			// If even one module is missing, the whole page is requested again, and the replies
			// render every module again, including those already shown from cache.
			if (eightBigBean == null || bannerBean == null || hotGroomBean == null
					|| hotShopBean == null || hotProductBean == null) {
				getAllInfo();
			}
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Views and listeners come first, then the shared intents; both must exist before a render
		// method or click handler runs.
		initView();
		initData();
	}

	private void initData() {
		intentZhou = new Intent(this, DetailsListFirstActivity.class);
		intentAllLabel = new Intent(this, ALLClassifyActivity.class);
		intentCity = new Intent(this, DetailsListSecondActivity.class);
		intentProdetailsWeb = new Intent(this, WorldTourActivity.class);
	}

	private void initView() {
		root = (LinearLayout) findViewById(R.id.main_root);
		mEight = (MyGridView) findViewById(R.id.grid_view);
		// A fully transparent selector hides the default highlight drawn behind a pressed grid
		// item.
		mEight.setSelector(new ColorDrawable(0));

		mBanner = (MyViewPager) findViewById(R.id.main_banner);

		mHotShop = (MyListView) findViewById(R.id.main_listview);

		// Hot-shop header image; it is only assigned here.
		headerView = (ImageView) findViewById(R.id.im_hotshop);

		mHotProduct = (MyListView) findViewById(R.id.main_hotproduct);

		mMine = (ImageView) findViewById(R.id.main_mine);
		mFind = (TextView) findViewById(R.id.tv_search_new);
		mHotSpread = (LinearLayout) findViewById(R.id.main_hotspread);
		// The three spread grids are looked up inside mHotSpread, the container that newGroom
		// makes visible.
		mSpreadOne = (MyGridView) mHotSpread.findViewById(R.id.main_spreadone);
		mSpreadTwo = (MyGridView) mHotSpread.findViewById(R.id.main_spreadtwo);
		mSpreadThree = (MyGridView) mHotSpread
				.findViewById(R.id.main_spreadthree);
		mHotSpread1 = (ImageView) findViewById(R.id.hot_spread);
		// Kept so onClick and getUserInfoJson can read the login status and the token.
		application = (MyApplication) getApplication();

		mMine.setOnClickListener(this);
		mFind.setOnClickListener(this);
	}

	/**
	 * 处理八大分类的方法
	 */
	private void newEightClass() {
		// Called from handleMessage and getCacheInfo; each call replaces the adapter and listener
		// with ones bound to the current eightBigBean.
		mEight.setAdapter(new EightBigAdapter(MainActivity.this, eightBigBean));
		mEight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type "0" opens the detail list with type 9 plus the item's product_type and
				// label_ids. Any other type opens the all-categories screen with no extras.
				if (eightBigBean.message.details.get(position)
						.type.equals("0")) {
					String productType = eightBigBean.message.details
							.get(position).product_type;
					String label_ids = eightBigBean.message.details
							.get(position).label_ids;
					// intentZhou is shared by several click handlers, so each click first clears
					// the extras that an earlier click set.
					intentZhou.replaceExtras(new Bundle());
					intentZhou.putExtra("type", 9);
					intentZhou.putExtra("productType", productType);
					intentZhou.putExtra("label_ids", label_ids);
					startActivity(intentZhou);
				} else {

					startActivity(intentAllLabel);
				}
			}
		});
	}

	/**
	 * banner
	 */

	private void newBanner() {
		// The banner reads the bean it is given, so a later reply builds a new adapter rather than
		// updating this one.
		bannerAdapter = new BannerAdapter(MainActivity.this, bannerBean);
		mBanner.setAdapter(bannerAdapter);
		bannerAdapter.setOnBannerClickListener(new bannerClickListener() {

			@Override
			public void onBannerClick(String info) {
				proUrl = info;
				// Markers are tested in this order: "shopProduct_commProduct" opens the web view
				// with type 30 and a null url, "list_commProductNew2" opens the list with type 25,
				// and "detialComm_commProduct" first looks up the product name. A link matching
				// none of them does nothing.
				if (info.contains("shopProduct_commProduct")) {
					startWebView(info, 30, null);
				} else if (info.contains("list_commProductNew2")) {
					intentZhou.replaceExtras(new Bundle());
					intentZhou.putExtra("type", 25);
					intentZhou.putExtra("info", info);
					startActivity(intentZhou);
				} else if (info.contains("detialComm_commProduct")) {
					getProName(info);
				}
			}
		});
		mBanner.setDirection(MyViewPager.Direction.LEFT);
		// The pager is placed at item 2000 before start() begins its movement to the left;
		// onDestroy calls stop() on it.
		mBanner.setCurrentItem(2000);
		mBanner.start();
	}

	/**
	 * 根据商品id查询出他的名称用以搜索出商品名称分类
	 *
	 * @param info
	 */
	private void getProName(final String info) {
		// The request is issued from a new thread, and the result reaches the main thread through
		// handler with what 999.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("id",
						info.substring(info.indexOf("=") + 1, info.length()));
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"http://m.shop.example/shareInfoJson", params,
						new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								Gson gson = new Gson();
								ShareInfoBean shareInfoBean;
								// Serializes the whole ResponseInfo, so the reply body sits in its
								// result field; ShareInfoBean picks that up and the second
								// json2Bean parses it into ShareInfo2Bean.
								String shareInfo = gson.toJson(responseInfo);
								// Gson writes the text "null" for a null object, so both checks
								// are needed to skip an empty reply.
								if (shareInfo != null
										&& !shareInfo.equals("null")) {
									shareInfoBean = JsonUtil
											.json2Bean(shareInfo,
													ShareInfoBean.class);
									shareInfo2Bean = JsonUtil.json2Bean(
											shareInfoBean.result,
											ShareInfo2Bean.class);
									Message message = Message.obtain();
									message.what = 999;
									message.obj = shareInfo2Bean;
									handler.sendMessage(message);
								}
							}

							@Override
							public void onFailure(HttpException e,
												  String s) {
								// Shown on failure; no message is posted, so no web view opens.
								Toast.makeText(MainActivity.this, "数据获取fail",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}).start();
	}

	/**
	 * 热门搭配模块（新加约定好图片）
	 */
	private void newGroom() {
		// The three grids share one contents list: grid one reads index position, grid two
		// position + 3 and grid three position + 6. For example, tapping the second item of the
		// third grid reads contents index 7.
		mHotSpread.setVisibility(View.VISIBLE);
		// 带团游
		mSpreadOne.setAdapter(new HotSpreadOneAdapter(MainActivity.this,
				hotGroomBean));
		mSpreadOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cityCode = hotGroomBean.message.details.contents
						.get(position).city_code;
				String productType = "1";
				String labelId = hotGroomBean.message.details.contents
						.get(position).label_ids;
				String type = hotGroomBean.message.details.contents
						.get(position).type;
				intentZhou.replaceExtras(new Bundle());
				// Types "0" and "1" open a list with type 10 and productType fixed at "1"; any
				// other type opens intentZhou with type 2 and the item's link_url.
				if (type.equals("0") || type.equals("1")) {
					// Only a non-null code outside CITY_CODE goes to the second list screen; null
					// or listed codes use intentZhou with the same four extras.
					if (cityCode != null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
						intentCity.putExtra("type", 10);
						intentCity.putExtra("productType", productType);
						intentCity.putExtra("cityCode", cityCode);
						intentCity.putExtra("label_ids", labelId);
						startActivity(intentCity);
					} else {
						intentZhou.putExtra("type", 10);
						intentZhou.putExtra("productType", productType);
						intentZhou.putExtra("cityCode", cityCode);
						intentZhou.putExtra("label_ids", labelId);
						startActivity(intentZhou);
					}
				} else {
					String url = hotGroomBean.message.details.contents
							.get(position).link_url;
					intentZhou.putExtra("type", 2);
					intentZhou.putExtra("url", url);
					startActivity(intentZhou);
				}
			}
		});
		// 赠送率高
		mSpreadTwo.setAdapter(new HotSpreadTwoAdapter(MainActivity.this,
				hotGroomBean));
		mSpreadTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same routing as the first grid, shifted by 3 into the shared contents list.
				String cityCode = hotGroomBean.message.details.contents
						.get(position + 3).city_code;
				String productType = "1";
				String labelId = hotGroomBean.message.details.contents
						.get(position + 3).label_ids;
				String type = hotGroomBean.message.details.contents
						.get(position + 3).type;
				intentZhou.replaceExtras(new Bundle());
				if (type.equals("0") || type.equals("1")) {
					if (cityCode != null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
						intentCity.putExtra("type", 10);
						intentCity.putExtra("productType", productType);
						intentCity.putExtra("cityCode", cityCode);
						intentCity.putExtra("label_ids", labelId);
						startActivity(intentCity);
					} else {
						intentZhou.putExtra("type", 10);
						intentZhou.putExtra("productType", productType);
						intentZhou.putExtra("cityCode", cityCode);
						intentZhou.putExtra("label_ids", labelId);
						startActivity(intentZhou);
					}
				} else {
					String url = hotGroomBean.message.details.contents
							.get(position + 3).link_url;
					intentZhou.putExtra("type", 2);
					intentZhou.putExtra("url", url);
					startActivity(intentZhou);
				}
			}
		});
		// 新品推荐
		mSpreadThree.setAdapter(new HotSpreadThreeAdapter(MainActivity.this,
				hotGroomBean));
		mSpreadThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same routing as the first grid, shifted by 6 into the shared contents list.
				String cityCode = hotGroomBean.message.details.contents
						.get(position + 6).city_code;
				String productType = "1";
				String labelId = hotGroomBean.message.details.contents
						.get(position + 6).label_ids;
				String type = hotGroomBean.message.details.contents
						.get(position + 6).type;
				intentZhou.replaceExtras(new Bundle());
				if (type.equals("0") || type.equals("1")) {
					if (cityCode != null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
						intentCity.putExtra("type", 10);
						intentCity.putExtra("productType", productType);
						intentCity.putExtra("cityCode", cityCode);
						intentCity.putExtra("label_ids", labelId);
						startActivity(intentCity);
					} else {
						intentZhou.putExtra("type", 10);
						intentZhou.putExtra("productType", productType);
						intentZhou.putExtra("cityCode", cityCode);
						intentZhou.putExtra("label_ids", labelId);
						startActivity(intentZhou);
					}
				} else {
					String url = hotGroomBean.message.details.contents
							.get(position + 6).link_url;
					intentZhou.putExtra("type", 2);
					intentZhou.putExtra("url", url);
					startActivity(intentZhou);
				}
			}
		});
	}

	/**
	 * 启动自己的webview
	 */
	private void startWebView(String info, int type, String url) {
		// The type tells the web screen what info holds: 1 is a shop id, 2 a product id, 30 a
		// banner link, and 31 a product name with the banner link in url. Every call overwrites
		// all three extras, so nothing carries over between calls.
		intentProdetailsWeb.putExtra("info", info);// 详情信息
		intentProdetailsWeb.putExtra("type", type);// 类型
		intentProdetailsWeb.putExtra("url", url);// 详情url
		startActivity(intentProdetailsWeb);
	}

	/**
	 * 热门店铺（新加约定好图片）
	 */
	private void newHotShop() {
		// Tapping a row opens the web view with that shop's shopid and type 1.
		mHotShop.setAdapter(new HotShopAdapter(MainActivity.this, hotShopBean));
		mHotShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shopid = hotShopBean.message.details
						.get(position).shopid;
				startWebView(shopid, 1, null);
			}
		});
	}

	private ImageView headerView;

	/**
	 * 热门商品（新加约定好图片）
	 */
	private void newHotProduct() {
		// Tapping a row opens the web view with that product's product_id and type 2.
		mHotProduct.setAdapter(new HotProductAdapter(MainActivity.this,
				hotProductBean));
		mHotProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String productId = hotProductBean.message.details
						.get(position).product_id;
				startWebView(productId, 2, null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_search_new:// 搜索
				startActivity(new Intent(MainActivity.this, HotSearchActivity.class));
				break;
			case R.id.main_mine:// 用户中心

				// Comparing from the literal avoids calling equals on a null status. Any value
				// other than "1", including null, shows a toast and opens the login screen.
				if ("1".equals(application.getStatus())) {
					startActivity(new Intent(MainActivity.this,
							SetUpActivity.class));
				} else {
					Toast.makeText(MainActivity.this, "您还未登录,请登录",
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(MainActivity.this,
							UserLoginActivity.class));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The worker thread only issues the asynchronous first request; module requests are sent from
	 * its success callback.
	 */
	private void getAllInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"http://m.shop.example/getfrontHome_contentPromotion?platform=m-h5", null,
						new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								gson = new Gson();
								// The same serialization as in getProName: the body sits in
								// ResponseInfo's result field and is parsed in two steps.
								String allInfo = gson.toJson(responseInfo);
								if (allInfo != null
										&& !allInfo.equals("null")) {
									FirstPageAllInfoResult firstPageAllInfoResult = JsonUtil
											.json2Bean(allInfo,
													FirstPageAllInfoResult.class);
									firstPageAllInfoBean = JsonUtil.json2Bean(
											firstPageAllInfoResult.result,
											FirstPageAllInfoBean.class);
									Message message = Message.obtain();
									message.what = ALL_INFO;
									message.obj = firstPageAllInfoBean;
									Logger.i("info",
											firstPageAllInfoBean.message);
									// Stored only after both parses succeed; onCreate treats the
									// presence of this key as a sign that module caches may be
									// usable.
									aCache.put("allinfo", allInfo, 3600);
									// The ALL_INFO message only stores the bean on the main
									// thread; nothing is rendered from it.
									handler.sendMessage(message);
									// Each detail's promotion_id picks one module request, sent to
									// infoUrl with that id. "2" leads to EIGHT, "3" to BANNER, "4"
									// to GROOM, "5" to HOT_SHOP and "6" to HOT_PRODUCT. Other ids
									// are ignored. A repeated id sends a second request, and
									// whichever reply is handled last sets the module.
									for (int i = 0; i < firstPageAllInfoBean
											.message.details.size(); i++) {
										if (firstPageAllInfoBean.message
												.details.get(i)
												.promotion_id
												.equals("2")) {
											RequestParams params = new RequestParams();
											// The posted id is the promotion_id itself, so the "2"
											// entry requests infoUrl with id=2.
											params.addBodyParameter(
													"id",
													firstPageAllInfoBean.message.details
															.get(i)
															.promotion_id);
											httpUtils
													.send(HttpRequest.HttpMethod.POST,
															infoUrl,
															params,
															new RequestCallBack<Object>() {

																@Override
																public void onSuccess(
																		ResponseInfo<Object> responseInfo) {
																	String eightInfo = gson
																			.toJson(responseInfo);
																	EightBigResult eightBigResult = JsonUtil
																			.json2Bean(
																					eightInfo,
																					EightBigResult.class);

																	eightBigBean = JsonUtil
																			.json2Bean(
																					eightBigResult.result,
																					EightBigBean.class);
																	Message message = Message
																			.obtain();
																	message.obj = eightBigBean;
																	message.what = EIGHT;
																	// Cached under the key that getCacheInfo reads back
																	// for the eight-category grid.
																	aCache.put("eightInfo", eightInfo, 3600);
																	handler.sendMessage(message);
																}

																@Override
																public void onFailure(
																		HttpException e,
																		String s) {
																	Toast
																			.makeText(
																					MainActivity.this,
																					"数据获取失败",
																					Toast.LENGTH_SHORT)
																			.show();
																}
															});
										} else if (firstPageAllInfoBean.message
												.details.get(i)
												.promotion_id
												.equals("3")) {
											RequestParams params = new RequestParams();
											params.addBodyParameter(
													"id",
													firstPageAllInfoBean.message.details
															.get(i)
															.promotion_id);
											httpUtils
													.send(HttpRequest.HttpMethod.POST,
															infoUrl,
															params,
															new RequestCallBack<Object>() {

																@Override
																public void onSuccess(
																		ResponseInfo<Object> responseInfo) {
																	String bannerInfo = gson
																			.toJson(responseInfo);
																	BannerResult bannerResult = JsonUtil
																			.json2Bean(
																					bannerInfo,
																					BannerResult.class);

																	bannerBean = JsonUtil
																			.json2Bean(
																					bannerResult.result,
																					BannerBean.class);
																	Message message = Message
																			.obtain();
																	message.obj = bannerBean;
																	message.what = BANNER;
																	// Cached under "bannerInfo" for getCacheInfo.
																	aCache.put("bannerInfo", bannerInfo, 3600);
																	handler.sendMessage(message);
																}

																@Override
																public void onFailure(
																		HttpException e,
																		String s) {
																	Toast
																			.makeText(
																					MainActivity.this,
																					"数据获取失败",
																					Toast.LENGTH_SHORT)
																			.show();
																}
															});
										} else if (firstPageAllInfoBean.message
												.details.get(i)
												.promotion_id
												.equals("4")) {
											RequestParams params = new RequestParams();
											params.addBodyParameter(
													"id",
													firstPageAllInfoBean.message.details
															.get(i)
															.promotion_id);
											httpUtils
													.send(HttpRequest.HttpMethod.POST,
															infoUrl,
															params,
															new RequestCallBack<Object>() {

																@Override
																public void onSuccess(
																		ResponseInfo<Object> responseInfo) {
																	String hotGroomInfo = gson
																			.toJson(responseInfo);
																	HotGroomResult hotGroomResult = JsonUtil
																			.json2Bean(
																					hotGroomInfo,
																					HotGroomResult.class);

																	hotGroomBean = JsonUtil
																			.json2Bean(
																					hotGroomResult.result,
																					HotGroomBean.class);
																	Message message = Message
																			.obtain();
																	message.obj = hotGroomBean;
																	message.what = GROOM;
																	// Cached under "hotGroomInfo" for getCacheInfo.
																	aCache.put("hotGroomInfo", hotGroomInfo, 3600);
																	handler.sendMessage(message);
																}

																@Override
																public void onFailure(
																		HttpException e,
																		String s) {
																	Toast
																			.makeText(
																					MainActivity.this,
																					"数据获取失败",
																					Toast.LENGTH_SHORT)
																			.show();
																}
															});
										} else if (firstPageAllInfoBean.message
												.details.get(i)
												.promotion_id
												.equals("5")) {
											RequestParams params = new RequestParams();
											params.addBodyParameter(
													"id",
													firstPageAllInfoBean.message.details
															.get(i)
															.promotion_id);
											httpUtils
													.send(HttpRequest.HttpMethod.POST,
															infoUrl,
															params,
															new RequestCallBack<Object>() {

																@Override
																public void onSuccess(
																		ResponseInfo<Object> responseInfo) {
																	String hotShopInfo = gson
																			.toJson(responseInfo);
																	HotShopResult hotShopResult = JsonUtil
																			.json2Bean(
																					hotShopInfo,
																					HotShopResult.class);

																	hotShopBean = JsonUtil
																			.json2Bean(
																					hotShopResult.result,
																					HotShopBean.class);
																	Message message = Message
																			.obtain();
																	message.obj = hotShopBean;
																	message.what = HOT_SHOP;
																	// Cached under "hotShopInfo" for getCacheInfo.
																	aCache.put("hotShopInfo", hotShopInfo, 3600);
																	handler.sendMessage(message);
																}

																@Override
																public void onFailure(
																		HttpException e,
																		String s) {
																	Toast
																			.makeText(
																					MainActivity.this,
																					"数据获取失败",
																					Toast.LENGTH_SHORT)
																			.show();
																}
															});
										} else if (firstPageAllInfoBean.message
												.details.get(i)
												.promotion_id
												.equals("6")) {
											RequestParams params = new RequestParams();
											params.addBodyParameter(
													"id",
													firstPageAllInfoBean.message.details
															.get(i)
															.promotion_id);
											httpUtils
													.send(HttpRequest.HttpMethod.POST,
															infoUrl,
															params,
															new RequestCallBack<Object>() {

																@Override
																public void onSuccess(
																		ResponseInfo<Object> responseInfo) {
																	String hotProductInfo = gson
																			.toJson(responseInfo);
																	HotProductResult hotProductResult = JsonUtil
																			.json2Bean(
																					hotProductInfo,
																					HotProductResult.class);

																	hotProductBean = JsonUtil
																			.json2Bean(
																					hotProductResult.result,
																					HotProductBean.class);
																	Message message = Message
																			.obtain();
																	message.obj = hotProductBean;
																	message.what = HOT_PRODUCT;
																	// Cached under "hotProductInfo" for getCacheInfo.
																	aCache.put("hotProductInfo", hotProductInfo, 3600);
																	handler.sendMessage(message);
																}

																@Override
																public void onFailure(
																		HttpException e,
																		String s) {
																	Toast
																			.makeText(
																					MainActivity.this,
																					"数据获取失败",
																					Toast.LENGTH_SHORT)
																			.show();
																}
															});
										}
									}

								}
							}

							@Override
							public void onFailure(HttpException e,
												  String s) {
								// Failure of the first request leaves every module empty unless it
								// was already shown from cache.
								Toast.makeText(MainActivity.this, "数据获取失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}).start();
	}


	/**
	 * Created during construction on the main thread, so every message is handled there, and the
	 * render methods touch views only from here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies can arrive after the page is gone; they are dropped here rather than
			// rendered.
			if (isDestroyed()) {
				return;
			}
			if (msg.what == EIGHT) {
				eightBigBean = (EightBigBean) msg.obj;
				// Logs the first category name, so the details list must hold at least one entry.
				Logger.i("name/", eightBigBean.message.details.get(0)
						.name);
				newEightClass();
			} else if (msg.what == BANNER) {
				bannerBean = (BannerBean) msg.obj;
				newBanner();
			} else if (msg.what == GROOM) {
				hotGroomBean = (HotGroomBean) msg.obj;
				// An empty reply leaves the hot-match area hidden, since only newGroom makes it
				// visible.
				if (hotGroomBean != null) {
					newGroom();
				}
			} else if (msg.what == HOT_SHOP) {
				hotShopBean = (HotShopBean) msg.obj;
				newHotShop();
			} else if (msg.what == HOT_PRODUCT) {
				hotProductBean = (HotProductBean) msg.obj;
				newHotProduct();
			} else if (msg.what == ALL_INFO) {
				// Stored only; each module is rendered from its own message.
				firstPageAllInfoBean = (FirstPageAllInfoBean) msg.obj;
			} else if (msg.what == 999) {// 根据id获取的商品名称
				shareInfo2Bean = (ShareInfo2Bean) msg.obj;
				// Opens the web view with the product name as info, type 31, and the banner link
				// saved in proUrl.
				startWebView(shareInfo2Bean.message.name, 31, proUrl);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The banner is stopped and pending messages are dropped before the activity goes away,
		// and handleMessage ignores later ones. This keeps late replies from rendering modules
		// into a destroyed page.
		mBanner.stop();
		// A null token removes every pending callback and message, including the 999 reply.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Adds nothing to the base behaviour; the page does not refresh on resume.
		super.onResume();
	}

	// APP端调取用户接口
	public void getUserInfoJson() {
		// The URL joins the service host and the path, both taken from string resources; the
		// user's token goes in the query string.
		String url = getResources().getString(R.string.service_host_address).concat(getResources().getString(R.string.getUserInfoJson));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", application.getToken());
		NetUtils.getNetUtils().send(true, url, params, new HttpBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// On success, parses the reply and reads the user type from message.userInfo; the
				// failure callback does nothing.
				UserInfoBean userinfo = JsonUtils.fromJson(result, UserInfoBean.class);
				UserInfoBean.MessageBean.UserInfo user = userinfo.getMessage().getUserInfo();
				user.getUserType();
			}

			@Override
			public void onFailure(String tag, String msg) {
			}
		});
	}

	/**
	 * 读取缓存数据并渲染各模块
	 */
	public void getCacheInfo() {
		// Each key is read and rendered on its own, so an expired key skips only its module and
		// leaves that bean null for onCreate's check.
		String eightInfo = aCache.getAsString("eightInfo");
		if (eightInfo != null) {
			EightBigResult eightBigResult = JsonUtil
					.json2Bean(
							eightInfo,
							EightBigResult.class);

			eightBigBean = JsonUtil
					.json2Bean(
							eightBigResult.result,
							EightBigBean.class);
			// Renders from cache; a later network reply for the same module renders it again with
			// fresh data.
			newEightClass();
		}
		String bannerInfo = aCache.getAsString("bannerInfo");
		if (bannerInfo != null) {
			BannerResult bannerResult = JsonUtil
					.json2Bean(
							bannerInfo,
							BannerResult.class);

			bannerBean = JsonUtil
					.json2Bean(
							bannerResult.result,
							BannerBean.class);
			newBanner();
		}
		String hotGroomInfo = aCache.getAsString("hotGroomInfo");
		if (hotGroomInfo != null) {
			HotGroomResult hotGroomResult = JsonUtil
					.json2Bean(
							hotGroomInfo,
							HotGroomResult.class);

			hotGroomBean = JsonUtil
					.json2Bean(
							hotGroomResult.result,
							HotGroomBean.class);
			// Unlike the GROOM message branch, this path does not check the parsed bean for null
			// before rendering.
			newGroom();
		}
		String hotShopInfo = aCache.getAsString("hotShopInfo");
		if (hotShopInfo != null) {
			HotShopResult hotShopResult = JsonUtil
					.json2Bean(
							hotShopInfo,
							HotShopResult.class);

			hotShopBean = JsonUtil
					.json2Bean(
							hotShopResult.result,
							HotShopBean.class);
			newHotShop();
		}
		String hotProductInfo = aCache.getAsString("hotProductInfo");
		if (hotProductInfo != null) {
			HotProductResult hotProductResult = JsonUtil
					.json2Bean(
							hotProductInfo,
							HotProductResult.class);

			hotProductBean = JsonUtil
					.json2Bean(
							hotProductResult.result,
							HotProductBean.class);
			newHotProduct();
		}
	}
}
