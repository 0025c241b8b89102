/*
 * Home screen of the app. The layout's views are bound in onCreate. setControlBasis adds search
 * and list listeners, and prepareData starts two asynchronous POST requests. One fills the list
 * adapter with popular items and the other fills three fixed slots with shop data. Each icon,
 * slot, search and list tap starts WorldTourActivity with an integer "type" extra and, for some, a
 * link or path taken from the loaded data. linkone, linktwo, linkthree and messageBeanList are
 * shared between the load callbacks and the click handlers.
 */
package com.elsanix.uzou.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.elsanix.uzou.R;
import com.elsanix.uzou.adapter.PopularAdapter;
import com.elsanix.uzou.beans.PopularBean;
import com.elsanix.uzou.beans.ShopBean;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.utils.RemoteDataHandler;
import com.elsanix.uzou.utils.ResponseData;
import com.elsanix.uzou.widget.EditTextContent;
import com.elsanix.uzou.widget.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 首页
 * 
 */
public class HomeUI extends BaseUI implements AdapterView.OnItemClickListener {

	/**
	 * Bound fields are package-private so HomeUI$$ViewBinder can assign them, and they stay null
	 * until ButterKnife.bind runs in onCreate.
	 */
	@Bind(R.id.et_search)
	EditTextContent etSearch;
	@Bind(R.id.delete)
	ImageView delete;
	@Bind(R.id.linear_search)
	LinearLayout linearSearch;
	@Bind(R.id.iv_shijieyou)
	ImageView ivShijieyou;
	@Bind(R.id.iv_qianzheng)
	ImageView ivQianzheng;
	@Bind(R.id.iv_guojizuche)
	ImageView ivGuojizuche;
	@Bind(R.id.iv_zhusu)
	ImageView ivZhusu;
	@Bind(R.id.iv_wifiicon)
	ImageView ivWifiicon;
	@Bind(R.id.iv_hutong)
	ImageView ivHutong;
	@Bind(R.id.iv_wushu)
	ImageView ivWushu;
	@Bind(R.id.iv_zhongguoyou)
	ImageView ivZhongguoyou;
	@Bind(R.id.iv_chadao)
	ImageView ivChadao;
	@Bind(R.id.iv_zhoubianyou)
	ImageView ivZhoubianyou;
	@Bind(R.id.img_lvxing)
	ImageView imgLvxing;
	@Bind(R.id.xlistview)
	MyListView xlistview;
	@Bind(R.id.img_icon_one)
	ImageView imgIconOne;
	@Bind(R.id.txt_title_one)
	TextView txtTitleOne;
	@Bind(R.id.txt_content_one)
	TextView txtContentOne;
	@Bind(R.id.linear_one)
	LinearLayout linearOne;
	@Bind(R.id.img_icon_two)
	ImageView imgIconTwo;
	@Bind(R.id.txt_title_two)
	TextView txtTitleTwo;
	@Bind(R.id.txt_content_two)
	TextView txtContentTwo;
	@Bind(R.id.linear_two)
	LinearLayout linearTwo;
	@Bind(R.id.img_icon_three)
	ImageView imgIconThree;
	@Bind(R.id.txt_title_three)
	TextView txtTitleThree;
	@Bind(R.id.txt_content_three)
	TextView txtContentThree;
	@Bind(R.id.linear_three)
	LinearLayout linearThree;
	private BitmapUtils bitmapUtils;
	private PopularAdapter adapter;
	/**
	 * Holds the same list handed to the adapter, so a list position in onItemClick indexes the
	 * item that was shown.
	 */
	private List<PopularBean.MessageBean> messageBeanList;
	/**
	 * Set only by getHotShopsJson. Until that response arrives, a slot tap sends a null link
	 * extra.
	 */
	private String linkone;
	private String linktwo;
	private String linkthree;
	@Override
	protected void onCreate() {
		super.onCreate();
		// The layout must be set before ButterKnife.bind, otherwise every required view lookup
		// fails.
		setContentView(R.layout.home);// 这里设置视图
		ButterKnife.bind(this);
	}

	@Override
	protected void back() {
		exit();
	}

	// 这里控制基本的信息
	@Override
	protected void setControlBasis() {
		bitmapUtils = new BitmapUtils();
		// Runs on every editor action from the search box, such as the keyboard's search or done
		// key.
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				String search = etSearch.getText().toString().trim();
				// trim makes input of only spaces count as empty, so it shows the prompt instead
				// of starting a search.
				if(TextUtils.isEmpty(search)) {
					makeText("请输入搜索内容");
				} else {
					// A non-empty search starts WorldTourActivity with type 11 and the trimmed
					// text as the "search" extra.
					startActivity(new Intent(HomeUI.this, WorldTourActivity.class).putExtra("type", 11).putExtra("search", search));
				}
				// Returning false leaves the action unconsumed, so the default editor handling
				// still runs after this.
				return false;
			}
		});
		xlistview.setOnItemClickListener(this);
	}

	@Override
	protected void prepareData() {
		// The adapter is attached empty and filled later by the products callback.
		adapter = new PopularAdapter(this);
		xlistview.setAdapter(adapter);
		// Both requests start without waiting for each other, and their callbacks may arrive in
		// either order.
		getHotProductsJson();
		getHotShopsJson();
	}

	@OnClick({R.id.iv_shijieyou, R.id.iv_qianzheng, R.id.iv_guojizuche, R.id.iv_zhusu, R.id.iv_wifiicon, R.id.iv_hutong, R.id.iv_wushu, R.id.iv_zhongguoyou, R.id.iv_chadao, R.id.iv_zhoubianyou, R.id.linear_one, R.id.linear_two, R.id.linear_three})
	public void onclick(View view) {
		// Each icon maps to a fixed type code. The codes do not follow the icon order:
		// iv_zhongguoyou sends 2 and iv_shijieyou sends 1.
		switch (view.getId()) {
			case R.id.iv_shijieyou:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 1));
				break;
			case R.id.iv_qianzheng:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 3));
				break;
			case R.id.iv_guojizuche:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 4));
				break;
			case R.id.iv_zhusu:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 5));
				break;
			case R.id.iv_wifiicon:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 6));
				break;
			case R.id.iv_hutong:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 7));
				break;
			case R.id.iv_wushu:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 8));
				break;
			case R.id.iv_zhongguoyou:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 2));
				break;
			case R.id.iv_chadao:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 9));
				break;
			case R.id.iv_zhoubianyou:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 10));
				break;
			case R.id.linear_one:
				// Each slot sends its link under its own extra key (linkone, linktwo, linkthree)
				// together with types 26, 27 and 28 respectively.
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("linkone", linkone).putExtra("type", 26));
				break;
			case R.id.linear_two:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("linktwo", linktwo).putExtra("type", 27));
				break;
			case R.id.linear_three:
				startActivity(new Intent(this, WorldTourActivity.class).putExtra("linkthree", linkthree).putExtra("type", 28));
				break;
		}
	}

	public void getHotShopsJson() {
		// The URL is the host string resource plus the endpoint resource. The request is a POST
		// carrying only the app's token.
		String url = getResources().getString(R.string.service_host_address) + getResources().getString(R.string.getHotShopsJson);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", application.getToken());
		RemoteDataHandler.asyncPost(url, params, this, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// The guard skips the body when the response is missing or is the literal text
				// "null".
				if (json != null && !json.equals("null")) {
					ShopBean shopBean = JsonUtils.fromJson(json, ShopBean.class);
					List<ShopBean.MessageBean> messageBeans = shopBean.getMessage();
					// At most the first three shops are used. With only two shops, slot three
					// keeps its layout content and linkthree stays null.
					for (int i = 0; i < 3 && i < messageBeans.size(); i++) {
						// Commas are stripped from field1 before it is appended to the host. For
						// example, "/img/a.jpg," becomes host + "/img/a.jpg".
						String imgpath = getResources().getString(R.string.service_host_address) + messageBeans.get(i).getField1().replaceAll(",", "");
						String title = messageBeans.get(i).getField2();
						String content = messageBeans.get(i).getAddress();
						if(i == 0){
							bitmapUtils.display(imgIconOne, imgpath);
							// Titles and addresses that are null or the text "null" are shown as
							// an empty string.
							txtTitleOne.setText(title == null || title.equals("null") ? "" : title);
							txtContentOne.setText(content == null || content.equals("null") ? "" : content);
							linkone = messageBeans.get(i).getLink();
						} else if(i == 1){
							bitmapUtils.display(imgIconTwo, imgpath);
							txtTitleTwo.setText(title == null || title.equals("null") ? "" : title);
							txtContentTwo.setText(content == null || content.equals("null") ? "" : content);
							linktwo = messageBeans.get(i).getLink();
						} else if(i == 2) {
							bitmapUtils.display(imgIconThree, imgpath);
							txtTitleThree.setText(title == null || title.equals("null") ? "" : title);
							txtContentThree.setText(content == null || content.equals("null") ? "" : content);
							linkthree = messageBeans.get(i).getLink();
						}
					}
				}
			}
		});
	}

	public void getHotProductsJson() {
		// The progress dialog is shown only for the products request, and only its callback
		// dismisses it.
		Utils.getUtils().showProgressDialog(this, null);
		String url = getResources().getString(R.string.service_host_address) + getResources().getString(R.string.getHotProductsJson);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", application.getToken());
		RemoteDataHandler.asyncPost(url, params, this, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (json != null && !json.equals("null")) {
					PopularBean popularBean = JsonUtils.fromJson(json, PopularBean.class);
					messageBeanList = popularBean.getMessage();
					adapter.loadData(messageBeanList);
				}
				// The dismiss call sits outside the json check, so the dialog also closes on an
				// empty or "null" response.
				Utils.getUtils().dismissDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into messageBeanList, and the item's loadpath
		// is sent with type 25.
		String loadpath = messageBeanList.get(position).getLoadpath();
		startActivity(new Intent(this, WorldTourActivity.class).putExtra("loadpath", loadpath).putExtra("type", 25));
	}

}
