/*
 * Login screen that checks a phone number or email plus password and posts them with the
 * registration token to the login endpoint. On success it stores the returned token and a status
 * of "1", then requests user info with that token, stores the user type and opens TabUI. A phone
 * number can also request a login code, which starts a 60-second countdown on the send-code text.
 * A handler and a content observer can read the newest SMS in the inbox and show a 4-character
 * code from it in that same text. The intent extra "state" decides what skipping the login does.
 */
package com.elsanix.uzou.ui.login;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.MessageBean;
import com.elsanix.uzou.beans.UserInfoBean;
import com.elsanix.uzou.network.NetUtils;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.utils.RemoteDataHandler;
import com.elsanix.uzou.utils.ResponseData;
import com.elsanix.uzou.widget.JsonUtils;
import com.elsanix.uzou.widget.OnTouchScrollView;
import com.elsanix.uzou.widget.ValidateHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseUI {

	/**
	 * ButterKnife.bind in onCreate fills these fields, so they are null before that call.
	 */
	@Bind(R.id.reg_scrollview)
	OnTouchScrollView regScrollview;
	@Bind(R.id.user_icon)
	CircleImageView userIcon;
	@Bind(R.id.et_phone_or_email)
	EditText etPhoneOrEmail;
	@Bind(R.id.et_password)
	EditText etPassword;
	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.tv_send_code)
	TextView tvSendCode;
	@Bind(R.id.tv_regist)
	TextView tvRegist;
	@Bind(R.id.tv_forget_pass)
	TextView tvForgetPass;
	@Bind(R.id.btn_login)
	Button btnLogin;
	@Bind(R.id.img_finsh)
	ImageView img_finsh;
	/**
	 * Replaced by the parsed response of each login or code request.
	 */
	private MessageBean message;
	private MessageBean.Message msge;
	/**
	 * Read from the "state" intent extra, with -1 when it is absent; only 1 changes the skip
	 * behaviour.
	 */
	private int state;
	/**
	 * Holds the latest countdown so onDestroy can cancel it.
	 */
	private MyCount time;



	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.user_login_activity);
		// Binding has to come before the listener below, because regScrollview is null until then.
		ButterKnife.bind(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
		//布局监听
		regScrollview.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Runs on every layout change, for example when the keyboard resizes the window,
				// and scrolls down so the lower fields stay in view. Passing the view height as y
				// asks for the bottom, and ScrollView clamps it to the real maximum.
				regScrollview.smoothScrollTo(0, regScrollview.getHeight());
			}
		});
	}

	@Override
	protected void back() {
		finish();
	}


	@Override
	protected void setControlBasis() {

		// Default -1 when no "state" extra was passed.
		state = getIntent().getIntExtra("state", -1);

		message = new MessageBean();
		msge = new MessageBean.Message();
	}


	@Override
	protected void prepareData() {

	}

	@OnClick({ R.id.img_finsh, R.id.tv_send_code, R.id.tv_regist,
			R.id.btn_login, R.id.tv_forget_pass })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.img_finsh:// 跳过登录

			// With state 1 skipping opens TabUI; any other value just closes this screen and
			// returns to the caller.
			if (state == 1) {
				Intent intent = new Intent(UserLoginActivity.this,
						TabUI.class);
				startActivity(intent);

			} else {
				finish();
			}

			

			break;
		case R.id.tv_send_code:// 发送验证码
			loginYzmJson();

			break;
		case R.id.tv_regist:// 注册

			Intent intent = new Intent(this, UserRegistActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forget_pass:// 找回密码

			Intent retrievePasswordIntent = new Intent(this,
					RetrievePasswordActivity.class);
			startActivity(retrievePasswordIntent);

			break;
		case R.id.btn_login:// 登录

			loginJson();

			break;

		default:
			break;
		}

	}

	/**
	 * 登陆
	 */

	private void loginJson() {
		String phone = etPhoneOrEmail.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {

			makeText("请输入手机号或邮箱");

			return;
		}

		// Either format passes, and the same trimmed text is sent as userName.
		if (ValidateHelper.isPhoneNumberValid(phone)
				|| ValidateHelper.isEmail(phone)) {// 验证输入号码格式
			String password = etPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {

				makeText("请输入密码");
				return;
			}
			// The dialog stays up until dataLoaded dismisses it.
			Utils.getUtils().showProgressDialog(UserLoginActivity.this,
					null);
			String url = getResources().getString(
					R.string.service_host_address).concat(
					getResources().getString(R.string.loginNewJson));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userName", phone);
			params.put("userPassWord", password);
			// The application's registration token travels together with the credentials.
			params.put("token", application.getRegistToken());
			RemoteDataHandler.asyncPost(url, params,
					UserLoginActivity.this,
					new RemoteDataHandler.Callback() {

						@Override
						public void dataLoaded(ResponseData data) {
							Utils.getUtils().dismissDialog();
							String jString = data.getJson();

							// Both a null body and the literal text "null" end here with no
							// message shown.
							if (jString != null && !jString.equals("null")) {

								message = JsonUtils.fromJson(jString,
										MessageBean.class);

								boolean result = message.isResult();
								
								if (result) {
									
									makeText("登录成功");
								
									// The token is stored before the user-info request, because
									// that request reads it back from application.
									application.setToken(message
											.getMessage().getToken());
									application.setStatus("1");
									
									// This thread only builds and sends the user-info request; how
									// the callback is delivered depends on NetUtils.
									new Thread(new Runnable() {

										@Override
										public void run() {

											String url = getResources().getString(
													R.string.service_host_address).concat(
													getResources().getString(R.string.getUserInfoJson));
											RequestParams params = new RequestParams();

											params.addQueryStringParameter("token", application
													.getToken());
											
											NetUtils.getNetUtils().send(true, url, params, new HttpBack<String>() {
												
												
												@Override
												public void onSuccess(String result) {
													super.onSuccess(result);
													
													UserInfoBean userinfo = JsonUtils.fromJson(result, UserInfoBean.class);
													
													// The numeric user type is stored as its string
													// form, for example 2 becomes "2".
													UserInfoBean.MessageBean.UserInfo user = userinfo.getMessage().getUserInfo();
													application.setUserType(String.valueOf(user.getUserType()));
													
													finish();
													
													startActivity(new Intent(UserLoginActivity.this, TabUI.class));
												}

												@Override
												public void onFailure(String tag, String msg) {
													makeText("数据获取失败");
												}
											});

										}
									}).start();


									
								} else {
									// When result is false, the server's errMsg is shown as is.
									makeText(message.getMessage()
											.getErrMsg());
								}
							}
						}

					});
		} else {

			makeText("请输入正确的手机号或邮箱");
		}
	}

	/**
	 * 获取登录验证码
	 */

	private void loginYzmJson() {
		String phone = etPhoneOrEmail.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号不能为空");
			return;
		} else if (ValidateHelper.isPhoneNumberValid(phone)) {
			Utils.getUtils().showProgressDialog(this, null);
			String url = getResources().getString(
					R.string.service_host_address).concat(
					getResources().getString(R.string.loginYzmJson));
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userName", phone);
			NetUtils.getNetUtils().send(true, url, params,
					new HttpBack<String>() {

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							Utils.getUtils().dismissDialog();
							message = JsonUtils.fromJson(result,
									MessageBean.class);
							msge = message.getMessage();
							if (message.isResult()) {
								makeText("验证码发送成功");

								// 60000 ms with 1000 ms ticks gives about one label update per
								// second for a minute.
								time = new MyCount(60000, 1000);
								time.start();

							}
						}

						@Override
						public void onFailure(String tag, String msg) {
							Utils.getUtils().dismissDialog();
							makeText("验证码发送失败");
						}

					});
		} else {
			makeText("手机号码有误");
			return;
		}

	}

	/**
	 * 获取验证码 倒计时
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {

			// Both values are passed unchanged to CountDownTimer.
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			// When the countdown ends, the original label comes back and the text can be clicked
			// again.
			tvSendCode.setText("获取验证码");

			tvSendCode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division truncates, so 59999 ms and 59000 ms both show "59秒后重发". Turning off
			// clicks on each tick blocks a second request during the countdown.
			tvSendCode.setText((millisUntilFinished / 1000) + "秒后重发");

			tvSendCode.setClickable(false);

		}

	}

	/**
	 * Each message reads the newest SMS and writes any code it finds into tvSendCode. Once a
	 * non-empty code is found, it stops listening to the SMS store. Exceptions are swallowed, so a
	 * failed read leaves the screen as it was.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			try {

				String codestr = getsmsyzm();

				tvSendCode.setText(codestr);

				if (!codestr.equals("")) {

					getContentResolver().unregisterContentObserver(
							smsObserver);

				}

			} catch (Exception e) {

			}
		}
	};

	/**
	 * Built with the handler, so onChange runs through that handler's thread and only posts an
	 * empty message for handleMessage to process.
	 */
	ContentObserver smsObserver = new ContentObserver(handler) {

		@Override
		public void onChange(boolean selfChange) {

			super.onChange(selfChange);

			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * 获取短信验证码
	 */
	public String getsmsyzm() {

		try {
			// Blocks the calling thread, here the handler's thread, for one second before the
			// inbox is queried.
			Thread.sleep(1000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}

		Uri uri = Uri.parse("content://sms/inbox");
		String[] projection = new String[] { "address", "person", "body" };
		// Only rows with a non-empty sender are returned, newest first, so the first row is the
		// latest message.
		String selection = "address!=''";
		String[] selectionArgs = new String[] {};
		String sortOrder = "date desc";
		String codestr = null;
		Cursor cur = managedQuery(uri, projection, selection, selectionArgs,
				sortOrder);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			// Newlines become spaces, so a code at a line break still has a non-alphanumeric
			// character next to it.
			String body = cur.getString(cur.getColumnIndex("body")).replaceAll(
					"\n", " ");
			cur.close();
			codestr = getyzm(body);
		} else {
			cur.close();
		}

		return codestr;

	}

	/**
	 * 从字符串中提取出验证码
	 * 
	 * @param planTxt
	 *            短信的内容
	 */
	public String getyzm(String planTxt) {
		// Stays null when the text contains no match.
		String str = null;
		// Matches a run of exactly four letters or digits with no letter or digit directly before
		// or after it. For example "code 8A3F, valid" gives "8A3F", while "12345" gives nothing
		// because the run is five long. The lookarounds take up no characters, so group(0) equals
		// group(1).
		Pattern p = Pattern
				.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{4})(?![a-zA-Z0-9])");

		Matcher m = p.matcher(planTxt);

		if (m.find()) {
			str = m.group(0);
		}

		return str;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// time is null if no code was ever requested; cancelling stops later ticks from changing
		// tvSendCode after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
	}
}
