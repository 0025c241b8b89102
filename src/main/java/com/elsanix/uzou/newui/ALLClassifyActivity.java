/*
 * Shows every category label group in a list and opens a detail list for a tapped label. onCreate
 * first starts a background thread that POSTs to the labels endpoint, then looks up the views and
 * wires the back button. A successful response is turned back into JSON and parsed twice, first
 * into AllLableResult and then its result string into AllLableBeans. The beans reach the handler
 * as a FIRST message, so setInfo builds the adapter on the main thread. Item taps fill one shared
 * Intent with a label id and product type before launching DetailsListFirstActivity.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.R;
import com.elsanix.uzou.newadapter.AllClassifyAdapter;
import com.elsanix.uzou.newadapter.itemClickListener;
import com.elsanix.uzou.newbeans.AllLableBeans;
import com.elsanix.uzou.newbeans.AllLableResult;
import com.elsanix.uzou.newview.MyGridView;
import com.elsanix.uzou.utils.JsonUtil;

import java.util.ArrayList;

public class ALLClassifyActivity extends Activity implements View.OnClickListener {
    private ImageView mBack;
    private MyGridView mLableInfo;
    private ListView mAllClassifyListView;
    private static final int FIRST = 1;
    private Object allInfo;
    private AllLableBeans allLableBeans;
    private Intent intentProZhou;

    /**
     * Created in a field initializer while the activity is constructed, so handleMessage runs on
     * the main thread and may touch views; messages with any other what value are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FIRST) {
                // Stores the parsed beans so the item-click callback set up in setInfo can index
                // into them later.
                allLableBeans = (AllLableBeans) msg.obj;
                setInfo();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_classify);
        // Only starts the request here; the parsed result arrives later through handler, which
        // then calls setInfo.
        getAllInfo();
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.im_classify_back);
        mAllClassifyListView = (ListView) findViewById(R.id.lv_all_classify);
        mLableInfo = (MyGridView) mAllClassifyListView.findViewById(R.id.table_info);
    }

    private void initData() {
        // Built once and reused for every tap; each click overwrites the same three extras before
        // startActivity.
        intentProZhou = new Intent(this, DetailsListFirstActivity.class);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * 设置总分类的值
     */
    private void setInfo() {
        //设置Adapter
        AllClassifyAdapter allClassifyAdapter = new AllClassifyAdapter(this, allLableBeans);
        mAllClassifyListView.setAdapter(allClassifyAdapter);

        // The adapter reports both the group index and the label index within that group; the
        // other list and int arguments are not used here.
        allClassifyAdapter.setOnItemClickListener(new itemClickListener() {
            @Override
            public void onItemClick(int positionFir, int positionSec, View view, ArrayList list, ArrayList infoList,
                                    ArrayList infoListpass, ArrayList infoListtheme,
                                    ArrayList s, ArrayList m, int i) {
                intentProZhou.putExtra("type", 7);
                // positionFir picks the group in message and positionSec the label in that group's
                // commAssortmentLabels; for example (1, 0) sends the first label of the second
                // group.
                intentProZhou.putExtra("label_ids",
                        allLableBeans.message.get(positionFir).commAssortmentLabels.get(positionSec).id);
                intentProZhou.putExtra("productType",
                        allLableBeans.message.get(positionFir).commAssortmentLabels.get(positionSec).productType);
                startActivity(intentProZhou);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is registered with this listener, in initListener.
            case R.id.im_classify_back:
                finish();
                break;

            default:
                break;
        }
    }

    public Object getAllInfo() {
        // The send is started from a new thread; its success callback passes the parsed data back
        // through handler instead of setting views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/getAllLabels_assortment", null, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        // Serializes the whole ResponseInfo to JSON so JsonUtil can read its
                        // result field into AllLableResult; that field is then parsed a second
                        // time as AllLableBeans.
                        String allInfo = gson.toJson(responseInfo);
                        if (allInfo != null) {
                            AllLableResult allLableResult = JsonUtil.json2Bean(allInfo, AllLableResult.class);
                            allLableBeans = JsonUtil.json2Bean(allLableResult.result, AllLableBeans.class);
                            Message message = Message.obtain();
                            message.what = FIRST;
                            message.obj = allLableBeans;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Nothing is retried and setInfo is never reached on this path, so the
                        // list gets no adapter.
                        Toast.makeText(ALLClassifyActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).start();
        return allInfo;
    }
}
