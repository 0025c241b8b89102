/*
 * Shows a destination screen, an activity with a list of regions and, for the selected region, a
 * stack of content sections built from network data. On start it fetches the region list by POST
 * and parses it into muDiBean. For each content entry of a region it sends a second POST for that
 * entry's details, and each answer goes to the handler with a type code in what and the region
 * index in arg1. The handler drops answers for any region other than selectedRegion, keeps the
 * bean in its field and in mBeanMap, and calls the setInfo* method that fills one pre-inflated
 * section view and appends it to mRoot. Tapping a region clears mRoot, records the new selection
 * and repeats the detail requests; taps inside a section start a list or product screen with
 * extras taken from that section's bean.
 */
package com.elsanix.uzou.newui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.uzou.R;
import com.elsanix.uzou.newadapter.AllContinentAdapter;
import com.elsanix.uzou.newadapter.FifthTypeAdapter;
import com.elsanix.uzou.newadapter.ForthTypeAdapter;
import com.elsanix.uzou.newadapter.SecondTypeAdapter;
import com.elsanix.uzou.newadapter.SixthTypeAdapter;
import com.elsanix.uzou.newadapter.ThridTypeAdapter;
import com.elsanix.uzou.newbeans.FirstTypeBean;
import com.elsanix.uzou.newbeans.FirstTypeResult;
import com.elsanix.uzou.newbeans.FixthTypeBean;
import com.elsanix.uzou.newbeans.FixthTypeResult;
import com.elsanix.uzou.newbeans.ForthTypeBean;
import com.elsanix.uzou.newbeans.ForthTypeResult;
import com.elsanix.uzou.newbeans.MuDiBean;
import com.elsanix.uzou.newbeans.MuDiResult;
import com.elsanix.uzou.newbeans.SecondTypeBean;
import com.elsanix.uzou.newbeans.SecondTypeResult;
import com.elsanix.uzou.newbeans.SixthTypeBean;
import com.elsanix.uzou.newbeans.SixthTypeResult;
import com.elsanix.uzou.newbeans.ThridTypeBean;
import com.elsanix.uzou.newbeans.ThridTypeResult;
import com.elsanix.uzou.newview.MyGridView;
import com.elsanix.uzou.newview.MyListView;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.utils.ACache;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 这里使用httputils
 */
public class MuDiDiFragment extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds the section views of the selected region; emptied on each region tap, then refilled in
     * the order the detail answers reach the handler, since each setInfo* appends its section at
     * the end.
     */
    private LinearLayout mRoot;
    private EditText mFind;
    /**
     * Built once in initView and reused for every launch from setInfoSixth and from onClick; each
     * launch rewrites the info and type extras before startActivity.
     */
    private Intent intentPro;
    /**
     * Reused across taps; every section listener writes the same five extras (cityCode, areaCode,
     * productType, label_ids, type) before launching, so values left from an earlier tap are
     * overwritten rather than carried over.
     */
    private Intent intentProSec;
    /**
     * Chosen instead of intentProSec when the tapped entry's city code is null or is one of
     * CITY_CODE; it is filled with the same five extras.
     */
    private Intent intentProZhou;
    private ListView mMuDiDi;
    private Object itemInfo;
    private TextView mLayoutFirTitle;
    private MyGridView mLayoutSixInfo;
    private TextView mLayoutForName;
    private AnimationDrawable animationDrawable;
    private ArrayList<Integer> list;
    /**
     * One map for the whole screen, keyed fir, sec, thr, for, fif and six, each key holding the
     * latest bean of that section type; getItemInfo reads it back through mInfoMap.
     */
    private Map<String, Object> mBeanMap;
    private boolean isFirst;
    private TextView mLayoutFirText;
    private HashMap<Integer, Object> map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves the soft keyboard behaviour to the system default when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        setContentView(R.layout.main_mudidi);
        // initView has to run first: it creates httpUtils and gson, which getMudidiInfo uses, and
        // finds the views that initListeners registers on.
        initView();
        aCache = ACache.get(this);
        // Region 0 is loaded first. This matches selectedRegion's default of 0 and the row
        // setFirstInfo highlights, so the first answers pass the handler's region filter.
        getMudidiInfo(0);
        initListeners();

    }

    /**
     * Wires the find box, the forth section's image and the region list. mLayoutForBg gets this
     * activity as its listener here, but setInfoForth later replaces it with its own listener,
     * because a view keeps only one click listener. onClick has no case for that view's id, so a
     * tap on it does nothing until a forth-type section has been drawn.
     */
    private void initListeners() {
        mLayoutForBg.setOnClickListener(this);
        mFind.setOnClickListener(this);
        mMuDiDi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first makes the previous region's sections disappear at once; each
                // section view is attached again only when the new region's answer for it arrives.
                if (mRoot != null) {
                    mRoot.removeAllViews();
                }
                // selectedRegion is set before clickGetInfo starts its requests. Answers tagged
                // with this position then pass the handler's filter, and answers still coming for
                // the previously selected region are dropped.
                selectedRegion = position;
                clickGetInfo(position);
                // Moves the highlight to the tapped row; notifyDataSetChanged makes the list
                // redraw so the old row loses its highlight.
                allContinentAdapter.setSelectItem(position);
                allContinentAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each section layout is inflated once, with no parent, and kept in fields. The same view
     * objects are reused for every region, with only their text, images and adapters replaced, and
     * they join mRoot only when data for them arrives.
     */
    private void initView() {
        mMuDiDi = (ListView) findViewById(R.id.lv_mudidi);
        mRoot = (LinearLayout) findViewById(R.id.mudidi_root);
        mFind = (EditText) findViewById(R.id.mudidi_find);
        // With no input type the field takes no typed text, so a tap on it is handled by onClick,
        // which opens the search screen.
        mFind.setInputType(InputType.TYPE_NULL);
        mLayoutThree = (LinearLayout) View.inflate(this, R.layout.two_level_fir, null);
        mLayoutFirPic = (ImageView) mLayoutThree.findViewById(R.id.twolevelfir_pic);
        mLayoutFirTitle = (TextView) mLayoutThree.findViewById(R.id.twolevelfir_title);
        mLayoutFirName = (TextView) mLayoutThree.findViewById(R.id.twolevel_fir_name);
        mLayoutFirText = (TextView) mLayoutThree.findViewById(R.id.twolevel_fir_txt);

        mLayoutFour = (LinearLayout) View.inflate(this, R.layout.two_level_sec, null);
        mLayoutSecTitle = (TextView) mLayoutFour.findViewById(R.id.twolevelsec_title);
        mLayoutSecListView = (MyListView) mLayoutFour.findViewById(R.id.twolevelsec_list);

        mLayoutFive = (LinearLayout) View.inflate(this, R.layout.two_level_thr, null);
        mLayoutThrTxt = (TextView) mLayoutFive.findViewById(R.id.twolevelthr_txt);
        mLayoutThrGirdview = (MyGridView) mLayoutFive.findViewById(R.id.twolevelthr_girdview);

        mLayoutSix = (LinearLayout) View.inflate(this, R.layout.two_level_for, null);
        mLayoutForBg = (ImageView) mLayoutSix.findViewById(R.id.twolevelfor_pic);
        mLayoutForName = (TextView) mLayoutSix.findViewById(R.id.twolevelfor_name);
        mLayoutGridview = (MyGridView) mLayoutSix.findViewById(R.id.twolevelfor_gridview);
        mLayoutForTitle = (TextView) mLayoutSix.findViewById(R.id.twolevelfor_txt);

        mHotDestination = (LinearLayout) View.inflate(this, R.layout.two_level_fif, null);
        mLayoutFifTitle = (TextView) mHotDestination.findViewById(R.id.twolevelfif_title);
        mLayoutFifInfo = (MyGridView) mHotDestination.findViewById(R.id.twolevelfif_gridview);

        mTProduct = (LinearLayout) View.inflate(this, R.layout.two_level_six, null);
        mLayoutSixTitle = (TextView) mTProduct.findViewById(R.id.twolevelsix_title);
        mLayoutListview = (MyListView) mTProduct.findViewById(R.id.twolevelsix_gridview);

        // The view whose background showLoading sets and animates.
        mLoad = (ImageView) findViewById(R.id.animationiv);
        //设置Intent
        intentPro = new Intent(this, WorldTourActivity.class);
        intentProSec = new Intent(this, DetailsListSecondActivity.class);
        intentProZhou = new Intent(this, DetailsListFirstActivity.class);
        // httpUtils, gson and params exist only after this point, so no request may be sent before
        // initView has run.
        httpUtils = new HttpUtils();
        gson = new Gson();
        params = new RequestParams();
        list = new ArrayList<Integer>();
        // Keyed by region index; every value put into it by the handler is mBeanMap.
        mInfoMap = new HashMap<Integer, Object>();
        mBeanMap = new HashMap<String, Object>();
    }

    /**
     * 设置区域节目第一个节目的信息
     */
    private void setFirstInfo() {
        // Runs for each MUDI_INFO message: a fresh adapter over the whole region list replaces any
        // earlier one, with row 0 highlighted to match the region loaded first.
        allContinentAdapter = new AllContinentAdapter(MuDiDiFragment.this, muDiBean);
        allContinentAdapter.setSelectItem(0);
        mMuDiDi.setAdapter(allContinentAdapter);
    }

    /**
     * 获取地区信息
     *
     * @param id
     */
    public void getMudidiInfo(final int id) {
        // The thread only starts the request; send takes a callback, and the answer is parsed in
        // that callback rather than by this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The region list is asked for with a POST that carries no body parameters (null
                // params).
                httpUtils.send(HttpRequest.HttpMethod.POST, mMudidiUrl, null, new RequestCallBack<Object>() {


                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The whole ResponseInfo is turned back into JSON. MuDiResult picks its
                        // result field out of that JSON, and the text in that field is parsed a
                        // second time into MuDiBean; every detail answer below goes through the
                        // same two steps.
                        String mudidiInfo = gson.toJson(responseInfo);
                        MuDiResult muDiResult = JsonUtil.json2Bean(mudidiInfo, MuDiResult.class);
                        // muDiBean is assigned here in the callback as well as later in the
                        // handler; the loop below reads this assignment, so it does not wait for
                        // the handler.
                        muDiBean = JsonUtil.json2Bean(muDiResult.result, MuDiBean.class);
                        Message message = Message.obtain();
                        message.what = MUDI_INFO;
                        message.obj = muDiBean;
                        // arg1 carries the region index. The handler lets MUDI_INFO through
                        // whatever arg1 holds, but still uses it as the key into mInfoMap.
                        message.arg1 = id;
                        handler.sendMessage(message);
                        // 根据promotion_id获取数据
                        for (int j = 0; j < muDiBean.message.details.get(id).contents.size(); j++) {
                            if (muDiBean.message.details.get(id).contents.get(j).promotion_id.equals("27")) {
                                // params is the shared field and is replaced for each request;
                                // each send call receives the object that is current at the moment
                                // of the call.
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                // The answer becomes a FIRST_TYPE message, which the handler turns
                                // into the section built by setInfoFirst.
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            FirstTypeResult firstTypeResult = JsonUtil.json2Bean(mDetailsInfo, FirstTypeResult.class);
                                            firstTypeBean = JsonUtil.json2Bean(firstTypeResult.result, FirstTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = FIRST_TYPE;
                                            messagesec.obj = firstTypeBean;
                                            // Tagging the answer with the region index lets the
                                            // handler drop it if the user has tapped another
                                            // region in the meantime.
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        // A failed detail request only shows a toast. Its section
                                        // stays out of mRoot and nothing retries it.
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else if (muDiBean.message.details.get(id).contents.get(j).promotion_type.equals("promotion") &&
                                    muDiBean.message.details.get(id).contents.get(j).layout.equals("layout_4")) {
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            SecondTypeResult secondTypeResult = JsonUtil.json2Bean(mDetailsInfo, SecondTypeResult.class);
                                            secondTypeBean = JsonUtil.json2Bean(secondTypeResult.result, SecondTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = SECOND_TYPE;
                                            messagesec.obj = secondTypeBean;
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (muDiBean.message.details.get(id).contents.get(j).promotion_id.equals("29")) {
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            ThridTypeResult thridTypeResult = JsonUtil.json2Bean(mDetailsInfo, ThridTypeResult.class);
                                            thridTypeBean = JsonUtil.json2Bean(thridTypeResult.result, ThridTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = THRID_TYPE;
                                            messagesec.obj = thridTypeBean;
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (muDiBean.message.details.get(id).contents.get(j).promotion_id.equals("30")) {
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            ForthTypeResult forthTypeResult = JsonUtil.json2Bean(mDetailsInfo, ForthTypeResult.class);
                                            forthTypeBean = JsonUtil.json2Bean(forthTypeResult.result, ForthTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = FORTH_TYPE;
                                            messagesec.obj = forthTypeBean;
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (muDiBean.message.details.get(id).contents.get(j).promotion_type.equals("tourdestination") &&
                                    muDiBean.message.details.get(id).contents.get(j).layout.equals("layout_1")) {
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            FixthTypeResult fixthTypeResult = JsonUtil.json2Bean(mDetailsInfo, FixthTypeResult.class);
                                            fixthTypeBean = JsonUtil.json2Bean(fixthTypeResult.result, FixthTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = FIXTH_TYPE;
                                            messagesec.obj = fixthTypeBean;
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }


                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (muDiBean.message.details.get(id).contents.get(j).promotion_id.equals("32")) {
                                params = new RequestParams();
                                params.addBodyParameter("id", muDiBean.message.details.get(id).contents.get(j).promotion_id);
                                httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        String mDetailsInfo = gson.toJson(responseInfo);
                                        if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                            SixthTypeResult sixthTypeResult = JsonUtil.json2Bean(mDetailsInfo, SixthTypeResult.class);
                                            sixthTypeBean = JsonUtil.json2Bean(sixthTypeResult.result, SixthTypeBean.class);
                                            Message messagesec = Message.obtain();
                                            messagesec.what = SIXTH_TYPE;
                                            messagesec.obj = sixthTypeBean;
                                            messagesec.arg1 = id;
                                            handler.sendMessage(messagesec);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // If the region list fails, muDiBean stays unset, no adapter is set, and
                        // no detail request is sent.
                        Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).start();

    }

    /**
     * 点击item获取节目信息
     *
     * @param position
     */
    private void clickGetInfo(final int position) {
        // Needs muDiBean already loaded, since it reads the tapped region's contents directly. The
        // combination of promotion_type and layout picks the request: promotion with layout_3, 4,
        // 5 or 6 gives FIRST, SECOND, THRID or FORTH_TYPE; tourdestination with layout_1 gives
        // FIXTH_TYPE; tourproduct with layout_1 gives SIXTH_TYPE. Any other combination sends
        // nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < muDiBean.message.details.get(position).contents.size(); i++) {
                    String promotion_id = muDiBean.message.details.get(position).contents.get(i).promotion_id;
                    String type = muDiBean.message.details.get(position).contents.get(i).promotion_type;
                    String layout = muDiBean.message.details.get(position).contents.get(i).layout;
                    //根据layout布局获取信息，判断节目发节目信息的接口类型

                    if (type.equals("promotion") && layout.equals("layout_3")) {
                        // A local RequestParams per request, unlike getMudidiInfo, which reassigns
                        // the shared params field.
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    FirstTypeResult firstTypeResult = JsonUtil.json2Bean(mDetailsInfo, FirstTypeResult.class);
                                    firstTypeBean = JsonUtil.json2Bean(firstTypeResult.result, FirstTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = FIRST_TYPE;
                                    messagesec.obj = firstTypeBean;
                                    // arg1 is the tapped position, which the handler compares with
                                    // selectedRegion before using the bean.
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else if (type.equals("promotion") && layout.equals("layout_4")) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    SecondTypeResult secondTypeResult = JsonUtil.json2Bean(mDetailsInfo, SecondTypeResult.class);
                                    secondTypeBean = JsonUtil.json2Bean(secondTypeResult.result, SecondTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = SECOND_TYPE;
                                    messagesec.obj = secondTypeBean;
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (type.equals("promotion") && layout.equals("layout_5")) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    ThridTypeResult thridTypeResult = JsonUtil.json2Bean(mDetailsInfo, ThridTypeResult.class);
                                    thridTypeBean = JsonUtil.json2Bean(thridTypeResult.result, ThridTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = THRID_TYPE;
                                    messagesec.obj = thridTypeBean;
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (type.equals("promotion") && layout.equals("layout_6")) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    ForthTypeResult forthTypeResult = JsonUtil.json2Bean(mDetailsInfo, ForthTypeResult.class);
                                    forthTypeBean = JsonUtil.json2Bean(forthTypeResult.result, ForthTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = FORTH_TYPE;
                                    messagesec.obj = forthTypeBean;
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }

                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (type.equals("tourdestination") && layout.equals("layout_1")) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    FixthTypeResult fixthTypeResult = JsonUtil.json2Bean(mDetailsInfo, FixthTypeResult.class);
                                    fixthTypeBean = JsonUtil.json2Bean(fixthTypeResult.result, FixthTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = FIXTH_TYPE;
                                    messagesec.obj = fixthTypeBean;
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (type.equals("tourproduct") && layout.equals("layout_1")) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", promotion_id);
                        httpUtils.send(HttpRequest.HttpMethod.POST, mInfoUrl, params, new RequestCallBack<Object>() {

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                String mDetailsInfo = gson.toJson(responseInfo);
                                if (mDetailsInfo != null || !mDetailsInfo.equals("null")) {
                                    SixthTypeResult sixthTypeResult = JsonUtil.json2Bean(mDetailsInfo, SixthTypeResult.class);
                                    sixthTypeBean = JsonUtil.json2Bean(sixthTypeResult.result, SixthTypeBean.class);
                                    Message messagesec = Message.obtain();
                                    messagesec.what = SIXTH_TYPE;
                                    messagesec.obj = sixthTypeBean;
                                    messagesec.arg1 = position;
                                    handler.sendMessage(messagesec);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(MuDiDiFragment.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 设置二级布局样式的节目信息
     */
    private void setInfoFirst() {
        // Only the first content entry is shown, so contents must hold at least one entry. The
        // image path from the bean is appended to the fixed site address, and the placeholder
        // shows until Picasso has loaded the image.
        String firurl = "http://m.travel-site.example/" + firstTypeBean.message.details.contents.get(0).img_url;
        Picasso.with(this).load(firurl).placeholder(R.drawable.hotprozw).into(mLayoutFirPic);
        // This activity handles the tap through onClick's twolevelfir_pic case. That case reads
        // firstTypeBean at tap time, so it follows whichever first-type bean was stored last.
        mLayoutFirPic.setOnClickListener(this);
        mLayoutFirName.setText(firstTypeBean.message.details.contents.get(0).title);
        mLayoutFirText.setText(firstTypeBean.message.details.contents.get(0).mark);
        mLayoutFirTitle.setText(firstTypeBean.message.details.name);
        // A section that is shown already (a second entry of its layout) moves to the end rather
        // than being added twice.
        mRoot.removeView(mLayoutThree);
        mRoot.addView(mLayoutThree);
    }

    /**
     * 设置二级布局样式的节目信息
     */
    private void setInfoSecond(final int idleft) {
        // idleft is the region index the answer was tagged with; the list listener below uses it
        // at tap time to read that region's city.
        mLayoutSecTitle.setText(secondTypeBean.message.details.name);
        mLayoutSecListView.setAdapter(new SecondTypeAdapter(this, secondTypeBean));
        mLayoutSecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // areaCode comes from the region in muDiBean at tap time, while cityCode and
                // label_ids come from the tapped entry of this section's bean.
                String areaCode = muDiBean.message.details.get(idleft).city;
                String cityCode = secondTypeBean.message.details.contents.get(position).city_code;
                // productType is the constant "1" in every section listener of this class.
                String productType = "1";
                String labelId = secondTypeBean.message.details.contents.get(position).label_ids;
                // Routing example: cityCode "11000000" is in CITY_CODE, so the else branch opens
                // DetailsListFirstActivity. A code not in the list opens
                // DetailsListSecondActivity, and a null code also takes the else branch.
                if (cityCode!=null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
                    intentProSec.putExtra("cityCode", cityCode);
                    intentProSec.putExtra("areaCode", areaCode);
                    intentProSec.putExtra("productType", productType);
                    intentProSec.putExtra("label_ids", labelId);
                    // The type extra is 5 here, 6 in setInfoThrid, 3 in setInfoForth and 8 in
                    // setInfoFifth; it tells the launched screen which of these sections was
                    // tapped.
                    intentProSec.putExtra("type", 5);
                    startActivity(intentProSec);
                } else {
                    intentProZhou.putExtra("cityCode", cityCode);
                    intentProZhou.putExtra("areaCode", areaCode);
                    intentProZhou.putExtra("productType", productType);
                    intentProZhou.putExtra("label_ids", labelId);
                    intentProZhou.putExtra("type", 5);
                    startActivity(intentProZhou);
                }
            }
        });
        mRoot.removeView(mLayoutFour);
        mRoot.addView(mLayoutFour);
    }

    /**
     * 设置三级布局样式的节目信息
     */
    private void setInfoThrid(int idleft) {
        //设置一级布局的文字
        mLayoutThrTxt.setText(thridTypeBean.message.details.name);
        //设置一级布局的图片内容
        mLayoutThrGirdview.setAdapter(new ThridTypeAdapter(this, thridTypeBean));
        // A final copy lets the anonymous listener read the region index when a tap happens.
        final int thridleft = idleft;
        mLayoutThrGirdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in setInfoSecond, the region's city is read at tap time and the city code and
                // label_ids come from the tapped grid entry.
                String areaCode = muDiBean.message.details.get(thridleft).city;
                String cityCode = thridTypeBean.message.details.contents.get(position).city_code;
                String productType = "1";
                String labelId = thridTypeBean.message.details.contents.get(position).label_ids;
                if (cityCode!=null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
                    intentProSec.putExtra("cityCode", cityCode);
                    intentProSec.putExtra("areaCode", areaCode);
                    intentProSec.putExtra("productType", productType);
                    intentProSec.putExtra("label_ids", labelId);
                    intentProSec.putExtra("type", 6);
                    startActivity(intentProSec);
                } else {
                    intentProZhou.putExtra("cityCode", cityCode);
                    intentProZhou.putExtra("areaCode", areaCode);
                    intentProZhou.putExtra("productType", productType);
                    intentProZhou.putExtra("label_ids", labelId);
                    intentProZhou.putExtra("type", 6);
                    startActivity(intentProZhou);
                }
            }
        });
        mRoot.removeView(mLayoutFive);
        mRoot.addView(mLayoutFive);
    }

    /**
     * 设置四级布局样式的节目信息
     */
    private void setInfoForth(int idleft, final ForthTypeBean forthTypeBean) {
        // Text, image and grid read the field, while the two listeners read the forthTypeBean
        // parameter. Callers pass the field, so both name the same bean when this runs, and the
        // listeners keep that bean even if the field is later replaced.
        mLayoutForTitle.setText(this.forthTypeBean.message.details.name);
        /**
         ** 处理布局四的图片
         **/
        String bgUrl = "http://m.travel-site.example/" + this.forthTypeBean.message.details.contents.get(0).img_url;
        Picasso.with(this).load(bgUrl).placeholder(R.drawable.hotprozw).into(mLayoutForBg);
        mLayoutForName.setText(this.forthTypeBean.message.details.contents.get(0).title);
        final int forthleft = idleft;
        // Replaces the listener initListeners set on this view, so from now on a tap on the header
        // is handled here and not by onClick.
        mLayoutForBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String areaCode = muDiBean.message.details.get(forthleft).city;
                String cityCode = forthTypeBean.message.details.contents.get(0).city_code;
                String productType = "1";
                String labelId = forthTypeBean.message.details.contents.get(0).label_ids;
                if (cityCode!=null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
                    intentProSec.putExtra("cityCode", cityCode);
                    intentProSec.putExtra("areaCode", areaCode);
                    intentProSec.putExtra("productType", productType);
                    intentProSec.putExtra("label_ids", labelId);
                    intentProSec.putExtra("type", 3);
                    startActivity(intentProSec);
                } else {
                    intentProZhou.putExtra("cityCode", cityCode);
                    intentProZhou.putExtra("areaCode", areaCode);
                    intentProZhou.putExtra("productType", productType);
                    intentProZhou.putExtra("label_ids", labelId);
                    intentProZhou.putExtra("type", 3);
                    startActivity(intentProZhou);
                }
            }
        });

        // The adapter is given the whole bean, header entry included; the listener below relies on
        // the grid starting at entry 1.
        mLayoutGridview.setAdapter(new ForthTypeAdapter(this, this.forthTypeBean));
        mLayoutGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String areaCode = muDiBean.message.details.get(forthleft).city;
                // Grid position p is read as contents index p + 1, the entry after the header's.
                // For example, a tap on grid item 0 opens entry 1 and a tap on item 2 opens entry
                // 3.
                String cityCode = forthTypeBean.message.details.contents.get(position + 1).city_code;
                String productType = "1";
                String labelId = forthTypeBean.message.details.contents.get(position + 1).label_ids;
                if (cityCode!=null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
                    intentProSec.putExtra("cityCode", cityCode);
                    intentProSec.putExtra("areaCode", areaCode);
                    intentProSec.putExtra("productType", productType);
                    intentProSec.putExtra("label_ids", labelId);
                    intentProSec.putExtra("type", 3);
                    startActivity(intentProSec);
                } else {
                    intentProZhou.putExtra("cityCode", cityCode);
                    intentProZhou.putExtra("areaCode", areaCode);
                    intentProZhou.putExtra("productType", productType);
                    intentProZhou.putExtra("label_ids", labelId);
                    intentProZhou.putExtra("type", 3);
                    startActivity(intentProZhou);
                }
            }
        });
        mRoot.removeView(mLayoutSix);
        mRoot.addView(mLayoutSix);
    }

    /**
     * 设置五级布局样式的节目信息
     */
    private void setInfoFifth(int idleft) {
      /*
        获取五级布局信息
       */
        mLayoutFifTitle.setText(fixthTypeBean.message.details.name);
        // Each call sets a new adapter, so the grid shows the latest destination bean.
        mLayoutFifInfo.setAdapter(new FifthTypeAdapter(this, fixthTypeBean));
        final int fifthleft = idleft;
        mLayoutFifInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same routing as the other sections: the region's city is read at tap time, and
                // the city code decides which list screen opens.
                String areaCode = muDiBean.message.details.get(fifthleft).city;
                String cityCode = fixthTypeBean.message.details.contents.get(position).city_code;
                String productType = "1";
                String labelId = fixthTypeBean.message.details.contents.get(position).label_ids;
                if (cityCode!=null && !Arrays.asList(CITY_CODE).contains(cityCode)) {
                    intentProSec.putExtra("cityCode", cityCode);
                    intentProSec.putExtra("areaCode", areaCode);
                    intentProSec.putExtra("productType", productType);
                    intentProSec.putExtra("label_ids", labelId);
                    intentProSec.putExtra("type", 8);
                    startActivity(intentProSec);
                } else {
                    intentProZhou.putExtra("cityCode", cityCode);
                    intentProZhou.putExtra("areaCode", areaCode);
                    intentProZhou.putExtra("productType", productType);
                    intentProZhou.putExtra("label_ids", labelId);
                    intentProZhou.putExtra("type", 8);
                    startActivity(intentProZhou);
                }
            }
        });
        mRoot.removeView(mHotDestination);
        mRoot.addView(mHotDestination);
    }

    /**
     * 获取六级布局信息
     */
    private void setInfoSixth() {
        // Unlike the other sections, this one needs no region index, because a tap launches
        // WorldTourActivity with only the entry's id.
        mLayoutSixTitle.setText(sixthTypeBean.message.details.name);
        mLayoutListview.setAdapter(new SixthTypeAdapter(this, sixthTypeBean));
        mLayoutListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // info is the tapped entry's id, and type 7 marks this section, so
                // WorldTourActivity gets no city or label extras from here.
                intentPro.putExtra("info", sixthTypeBean.message.details.contents.get(position).id);
                intentPro.putExtra("type", 7);
                startActivity(intentPro);
            }
        });
        mRoot.removeView(mTProduct);
        mRoot.addView(mTProduct);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every queued callback and message of this handler, so none that is
        // already queued reaches handleMessage after the views are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 点击后根据info获取相对应的数据
     */
    public Object getItemInfo(final int position) {
        // Copies the beans stored for position back into the section fields and then redraws. If
        // position has no entry, the fields keep their current beans and the redraw below uses
        // those.
        Set<Integer> keys = mInfoMap.keySet();
        if (keys.contains(position)) {
            Map beanMap = (Map) mInfoMap.get(position);
            Logger.i("size!", beanMap.size());
            Iterator i = beanMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                // Keys are matched as strings; an entry with any other key is skipped.
                String key = entry.getKey().toString();
                Logger.i("zm", key);
                if (key.equals("fir")) {
                    firstTypeBean = (FirstTypeBean) entry.getValue();
                } else if (key.equals("sec")) {
                    secondTypeBean = (SecondTypeBean) entry.getValue();
                } else if (key.equals("thr")) {
                    thridTypeBean = (ThridTypeBean) entry.getValue();
                } else if (key.equals("for")) {
                    forthTypeBean = (ForthTypeBean) entry.getValue();
                } else if (key.equals("fif")) {
                    fixthTypeBean = (FixthTypeBean) entry.getValue();
                } else if (key.equals("six")) {
                    sixthTypeBean = (SixthTypeBean) entry.getValue();
                }
            }
        }

        // Rebuilds the sections in contents order, skipping any type whose bean is still null;
        // promotion layout_1 and layout_2 draw nothing. Each setInfo* puts its section at the end
        // of mRoot.
        for (int i = 0; i < muDiBean.message.details.get(position).contents.size(); i++) {
            String layout = muDiBean.message.details.get(position).contents.get(i).layout;
            String promotion_type = muDiBean.message.details.get(position).contents.get(i).promotion_type;
            if (promotion_type.equals("promotion")) {
                if (layout.equals("layout_1") || layout.equals("layout_2")) {
                } else if (layout.equals("layout_3")) {
                    if (firstTypeBean != null) {
                        setInfoFirst();
                    }
                } else if (layout.equals("layout_4")) {
                    if (secondTypeBean != null) {
                        setInfoSecond(position);
                    }
                } else if (layout.equals("layout_5")) {
                    if (thridTypeBean != null) {
                        setInfoThrid(position);
                    }
                } else if (layout.equals("layout_6")) {
                    if (forthTypeBean != null) {
                        setInfoForth(position, forthTypeBean);
                    }
                }
            } else if (promotion_type.equals("tourdestination")) {
                if (layout.equals("layout_1")) {
                    if (fixthTypeBean != null) {
                        setInfoFifth(position);
                    }
                }
            } else if (promotion_type.equals("tourproduct")) {
                if (layout.equals("layout_1")) {
                    if (sixthTypeBean != null) {
                        setInfoSixth();
                    }
                }
            }
        }
        return itemInfo;

    }

    /**
     * The background has to be set before it is read back and cast to AnimationDrawable; start()
     * then runs its frames.
     */
    private void showLoading() {
        mLoad.setBackgroundResource(R.drawable.load_animation);
        animationDrawable = (AnimationDrawable) mLoad.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onClick(View v) {
        // The listener is set on mFind in initListeners and on the first-type image in
        // setInfoFirst, so only these two cases are reachable.
        switch (v.getId()) {
            case R.id.mudidi_find:
                // Opens the search screen instead of typing into the field, which accepts no
                // input.
                startActivity(new Intent(MuDiDiFragment.this, HotSearchActivity.class));
                break;
            case R.id.twolevelfir_pic:
                String link_url = firstTypeBean.message.details.contents.get(0).link_url;
                // The id is the text after the first '='. For example, "detail?id=123" has '=' at
                // index 9, so substring(10) gives "123". Without '=', indexOf returns -1 and
                // substring(0) keeps the whole link.
                int indexOf = link_url.indexOf("=");
                String id=link_url.substring(indexOf + 1, link_url.length());
                intentPro.putExtra("info",id);
                // Goes to WorldTourActivity with type 8; this is the same number setInfoFifth
                // sends, but to a different activity.
                intentPro.putExtra("type",8);
                startActivity(intentPro);
                break;
        }
    }

    private AllContinentAdapter allContinentAdapter;
    /**
     * Values for Message.what, one per kind of answer; MUDI_INFO is the only one the handler
     * accepts whatever arg1 holds.
     */
    private final static int MUDI_INFO = 0x01;
    private final static int FIRST_TYPE = 0x02;
    private final static int SECOND_TYPE = 0x03;
    private final static int THRID_TYPE = 0x04;
    private final static int FORTH_TYPE = 0x05;
    private final static int FIXTH_TYPE = 0x06;
    private final static int SIXTH_TYPE = 0x07;
    /**
     * City codes that send a tapped entry to DetailsListFirstActivity. Matching is exact string
     * equality through Arrays.asList(...).contains, so a code with extra spaces or another length
     * counts as not listed.
     */
    String[] CITY_CODE = {"11000000", "12000000","13000000", "14000000","15000000", "16000000", "17000000"};

    private HttpUtils httpUtils;
    private Gson gson;
    private String mMudidiUrl = "http://m.travel-site.example/getfrontDestination_contentPromotion?platform=m-h5";
    //以POST获取时数据传入部分
    private RequestParams params;
    private String mInfoUrl = "http://m.travel-site.example/getDetail_promotionDetail";
    /**
     * Filled only by the handler and read only by getItemInfo; the key is the region index of the
     * last handled message.
     */
    private Map<Integer, Object> mInfoMap;

    private int id;
    /**
     * The region whose sections are shown; answers for another region are dropped.
     */
    private int selectedRegion;
    /**
     * Written by the region-list callback and again by the handler. Every section listener reads
     * details.get(index).city from it at tap time, and clickGetInfo and getItemInfo read the
     * contents of a region from it.
     */
    private MuDiBean muDiBean;
    /**
     * Each of these six fields holds the latest answer of one section type. The setInfo* methods
     * read them directly, so each must be set before its method runs; the handler sets it just
     * before the call.
     */
    private FirstTypeBean firstTypeBean;
    private SecondTypeBean secondTypeBean;
    private ThridTypeBean thridTypeBean;
    private ForthTypeBean forthTypeBean;
    private FixthTypeBean fixthTypeBean;
    private SixthTypeBean sixthTypeBean;
    private Object mudidiInfo;
    private ACache aCache;
    private ImageView mLoad;

    /**
     * Section roots and their child views, inflated once in initView; the root views are moved in
     * and out of mRoot, never inflated again.
     */
    private LinearLayout mLayoutThree;
    private ImageView mLayoutFirPic;
    private TextView mLayoutFirName;
    private LinearLayout mLayoutFour;
    private TextView mLayoutSecTitle;
    private MyListView mLayoutSecListView;
    private LinearLayout mLayoutFive;
    private TextView mLayoutThrTxt;
    private MyGridView mLayoutThrGirdview;
    private LinearLayout mLayoutSix;
    private ImageView mLayoutForBg;
    private TextView mLayoutForTitle;
    private MyGridView mLayoutGridview;
    private LinearLayout mHotDestination;
    private TextView mLayoutFifTitle;
    private MyGridView mLayoutFifInfo;
    private TextView mLayoutSixTitle;
    private MyListView mLayoutListview;
    private LinearLayout mTProduct;
    /**
     * The handler is created while the activity is being constructed, so the no-argument
     * constructor ties it to the main thread's looper, and handleMessage can update views.
     */
    private Handler handler = new Handler() {
        // The arg1 of the last message handled, used as the key under which mBeanMap is stored in
        // mInfoMap.
        private int index;

        @Override
        public void handleMessage(Message msg) {
            // Example: with selectedRegion 2, a FIRST_TYPE message with arg1 0 is dropped, while a
            // MUDI_INFO message with arg1 0 is handled. A dropped message returns before mInfoMap
            // is touched.
            if (msg.what != MUDI_INFO && msg.arg1 != selectedRegion) {
                return;
            }
            switch (msg.what) {
                case FIRST_TYPE:
                    firstTypeBean = (FirstTypeBean) msg.obj;
                    index = msg.arg1;
                    // A null bean draws nothing and is not put in mBeanMap, but the map is still
                    // stored under index after the switch.
                    if (firstTypeBean != null) {
                        mBeanMap.put("fir", firstTypeBean);
                        setInfoFirst();
                    }
                    break;
                case SECOND_TYPE:
                    secondTypeBean = (SecondTypeBean) msg.obj;
                    index = msg.arg1;
                    if (secondTypeBean != null) {
                        mBeanMap.put("sec", secondTypeBean);
                        setInfoSecond(msg.arg1);
                    }
                    break;
                case THRID_TYPE:
                    thridTypeBean = (ThridTypeBean) msg.obj;
                    index = msg.arg1;
                    if (thridTypeBean != null) {
                        mBeanMap.put("thr", thridTypeBean);
                        setInfoThrid(msg.arg1);
                    }
                    break;
                case FORTH_TYPE:
                    forthTypeBean = (ForthTypeBean) msg.obj;
                    index = msg.arg1;
                    if (forthTypeBean != null) {
                        mBeanMap.put("for", forthTypeBean);
                        setInfoForth(msg.arg1, forthTypeBean);
                    }
                    break;
                case FIXTH_TYPE:
                    fixthTypeBean = (FixthTypeBean) msg.obj;
                    index = msg.arg1;
                    //获取数据
                    if (fixthTypeBean != null) {
                        mBeanMap.put("fif", fixthTypeBean);
                        setInfoFifth(msg.arg1);
                    }
                    break;
                case SIXTH_TYPE:
                    sixthTypeBean = (SixthTypeBean) msg.obj;
                    index = msg.arg1;
                    if (sixthTypeBean != null) {
                        mBeanMap.put("six", sixthTypeBean);
                        setInfoSixth();
                    }
                    break;
                case MUDI_INFO:
                    // Each MUDI_INFO message rebuilds the region adapter and resets the highlight
                    // to row 0, even if another row was selected before.
                    muDiBean = (MuDiBean) msg.obj;
                    index = msg.arg1;
                    if (muDiBean != null) {
                        setFirstInfo();

                    }
                    break;
                default:
                    break;
            }
            Logger.i("Zhaoming", index);
            // mBeanMap is created once in initView, so every index stored here points at one
            // shared map. The latest bean under each key is what getItemInfo finds, whatever the
            // position.
            mInfoMap.put(index, mBeanMap);
        }
    };
}
