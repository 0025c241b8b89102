/*
 * Shows the signed-in user's name, avatar and level, and routes taps on the personal-centre
 * entries to other screens. onCreate sets the layout and binds the annotated fields. After that,
 * onclick receives every tap on the twelve bound views; when the application's status is not "1",
 * it shows a sign-in prompt and opens UserLoginActivity instead. Each onResume resets the name
 * label for signed-out users and then requests the user info. The reply fills the fields and views
 * on success, and a failure leaves them as they were.
 */
package com.elsanix.uzou.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.UserInfoBean;
import com.elsanix.uzou.network.NetUtils;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.user.SetUpActivity;
import com.elsanix.uzou.widget.JsonUtils;

/**
 * 个人中心
 */
public class UserActivity extends BaseUI  {


    @Bind(R.id.linear_setting)
    LinearLayout linear_setting;
    @Bind(R.id.img_user_icon)
    ImageView imgUserIcon;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    @Bind(R.id.txt_all_dingdan)
    TextView txtAllDingdan;
    @Bind(R.id.linear_payments_on_behalf_of)
    LinearLayout linearPaymentsOnBehalfOf;
    @Bind(R.id.linear_installment_payment)
    LinearLayout linearInstallmentPayment;
    @Bind(R.id.linear_already_paid)
    LinearLayout linearAlreadyPaid;
    @Bind(R.id.linear_has_been_completed)
    LinearLayout linearHasBeenCompleted;
    @Bind(R.id.my_collection)
    LinearLayout myCollection;
    @Bind(R.id.linear_xiaoxi)
    LinearLayout linearXiaoxi;
    @Bind(R.id.linear_complaint)
    LinearLayout linearComplaint;
    @Bind(R.id.linear_refund)
    LinearLayout linearRefund;
    @Bind(R.id.linear_evaluate)
    LinearLayout linearEvaluate;
    private UserInfoBean userinfo;
    /**
     * Replaced by a new instance on each successful reply, then used to load the level and avatar
     * images.
     */
    private BitmapUtils bitmapUtils;
    @Bind(R.id.txt_dengji)
    TextView txt_dengji;
    @Bind(R.id.img_dengji)
    ImageView img_dengji;


    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.user_activity);
        // Binding must follow setContentView because the views are looked up in the layout that
        // call installs; every field use elsewhere in the class needs it done first.
        ButterKnife.bind(this);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {


    }


    /**
     * 个人中心的点击事件
     */
    @OnClick({R.id.txt_user_name, R.id.txt_all_dingdan, R.id.linear_payments_on_behalf_of, R.id
            .linear_installment_payment, R.id.linear_already_paid, R.id.linear_has_been_completed,
            R.id.my_collection, R.id.linear_xiaoxi, R.id.linear_setting, R.id.linear_complaint, R
            .id.linear_refund, R.id.linear_evaluate})
    public void onclick(View view) {

        // Status "1" counts as signed in; any other value takes the sign-in branch, and so does
        // null, since "1".equals(null) is false.
        switch (view.getId()) {
            case R.id.txt_user_name:
               // The name label is the only entry with no signed-in branch: a signed-out tap opens
               // the login screen without a toast, and a signed-in tap does nothing.
               if (!"1".equals(application.getStatus())){
                   startActivity(new Intent(this,UserLoginActivity.class));
               }
                break;
            case R.id.txt_all_dingdan:
                // 总订单的点击事件
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                    // The WorldTourActivity launches here differ only in the int "type" extra.
                    // Values run from 12 to 21 with one per view, for example 18 for
                    // linear_complaint and 19 for linear_xiaoxi.
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",12));
                }
                break;
            case R.id.linear_payments_on_behalf_of:
                //待处理订单的点击事件
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                //跳转代收款界面
                startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",13));
                }
                break;
            case R.id.linear_installment_payment:
                //分期付款的点击事件
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                //跳转分期付款界面
                startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",14));
                }
                break;
            case R.id.linear_already_paid:
                //已付款界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",15));
                }
                break;
            case R.id.linear_has_been_completed:
                //已完成界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",16));
                }
                break;
            case R.id.my_collection:
                //我的收藏
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",17));
                }
                break;
            case R.id.linear_xiaoxi:
                //个人消息界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else {
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 19));
                }
                break;
            case R.id.linear_setting:
                //设置界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                    // Settings is the only signed-in entry that opens a screen other than
                    // WorldTourActivity.
                    startActivity(new Intent(this, SetUpActivity.class));
                }
                break;
            case R.id.linear_complaint:
                //投诉管理界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",18));
                } break;
            case R.id.linear_refund:
                //退款管理界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else{
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type",20));
                }
                break;
            case R.id.linear_evaluate:
                //跳转评价管理界面
                if (!"1".equals(application.getStatus())) {
                    makeText("您还未登录，请登录");
                    startActivity(new Intent(this,UserLoginActivity.class));
                }else {
                    startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 21));
                }
                break;
        }

    }
    /**
     * 获取个人信息
     */
    public void getUserInfoJson() {
        // The endpoint is the host string resource followed directly by the path resource with
        // nothing inserted, so one of the two must supply the separating slash.
        String url = getResources().getString(R.string.service_host_address).concat(getResources().getString(R.string.getUserInfoJson));
        RequestParams params = new RequestParams();
        // The request carries only the session token, as a query parameter named token.
        params.addQueryStringParameter("token",application.getToken());

        NetUtils.getNetUtils().send(true, url, params, new HttpBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // userinfo is assigned before the check below, so even a reply that is then
                // rejected replaces the previously stored bean.
                userinfo = JsonUtils.fromJson(result, UserInfoBean.class);
                // An answer without the user (an error body) changes nothing, as a failure does.
                if (userinfo == null || userinfo.getMessage() == null || userinfo.getMessage().getUserInfo() == null) {
                    return;
                }
                UserInfoBean.MessageBean.UserInfo user = userinfo.getMessage().getUserInfo();
                bitmapUtils = new BitmapUtils();
                // An empty or null level image path hides the badge with GONE, so it also gives up
                // its layout space. A non-empty path is appended to the host string and loaded
                // into the badge by BitmapUtils.
                if (!TextUtils.isEmpty(user.getLevelImg())){
                    img_dengji.setVisibility(View.VISIBLE);
                    bitmapUtils.display(img_dengji,
                            getResources().getString(R.string.service_host_address) + user.getLevelImg
                                    ());
                }else {
                    img_dengji.setVisibility(View.GONE);
                }
                // Without a head-sculpture path, the icon falls back to the bundled person_icon
                // drawable, which also clears an avatar left from an earlier reply.
                if (!TextUtils.isEmpty(user.getHeadSculpture())) {
                    bitmapUtils.display(imgUserIcon,
                            getResources().getString(R.string.service_host_address) + user
                                    .getHeadSculpture());
                } else {
                    imgUserIcon.setImageResource(R.drawable.person_icon);
                }
                // These two overwrite the "请登录" label set in onResume whenever a reply with a user
                // arrives, even if the status is not "1".
                txtUserName.setText(user.getUserName());
                txt_dengji.setText(user.getLevel());


            }

            @Override
            public void onFailure(String tag, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the request repeats each time and a change
        // of sign-in state made elsewhere shows up here. The prompt is set first so a signed-out
        // user sees it even when the request fails.
        if (!"1".equals(application.getStatus())){
            txtUserName.setText("请登录");
        }
        getUserInfoJson();
    }

}
