/*
 * Runs the phone-number registration screen: the user asks for a verification code, fills in code
 * and password twice, accepts the terms and submits. registerYzmJson must succeed first, because
 * it stores the server's MessageBean in message and msge, and registerJson refuses to submit until
 * msge holds a token, then sends message's token with the form. A successful code request starts a
 * 60-second MyCount that disables the send-code view and shows the remaining seconds. getsmsyzm
 * and getyzm can read the newest inbox SMS and pull out a 4-character code, which handler writes
 * into the send-code view.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.MessageBean;
import com.elsanix.uzou.network.NetUtils;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.utils.RemoteDataHandler;
import com.elsanix.uzou.utils.ResponseData;
import com.elsanix.uzou.widget.JsonUtils;
import com.elsanix.uzou.widget.ValidateHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户注册
 */
public class UserRegistActivity extends BaseUI {

	@Bind(R.id.et_phone_or_email)
	EditText etPhoneOrEmail;
	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.tv_send_code)
	TextView tvSendCode;
	@Bind(R.id.et_user_password)
	EditText etUserPassword;
	@Bind(R.id.et_user_confirm_password)
	EditText etUserConfirmPassword;
	@Bind(R.id.tv_login)
	TextView tvLogin;
	@Bind(R.id.check)
	CheckBox check;
	@Bind(R.id.btn_regist)
	Button btnRegist;
	@Bind(R.id.reg_scrollview)
	ScrollView regScrollview;
	@Bind(R.id.img_finsh)
	ImageView img_finsh;
	@Bind(R.id.txt_xieyi)
	TextView txtXieyi;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.user_regist_activity);
		ButterKnife.bind(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Whenever the scroll view's layout changes, for example when the soft keyboard resizes
		// the window, it scrolls to the bottom so the lower fields and the register button stay
		// visible.
		regScrollview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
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
		// Starts with an empty Message so registerJson can read a token before any code request;
		// that token is empty until registerYzmJson replaces msge.
		message = new MessageBean();
		msge = new MessageBean.Message();
	}

	/**
	 * Both are overwritten by each code response, including failed ones, so a later failed request
	 * replaces a token obtained earlier.
	 */
	private MessageBean message;
	private MessageBean.Message msge;
	/**
	 * Held so onDestroy can cancel the countdown; a new request creates a new timer without
	 * cancelling an older one.
	 */
	private MyCount time;

	@Override
	protected void prepareData() {

	}

	@OnClick({ R.id.img_finsh, R.id.btn_regist, R.id.tv_send_code, R.id.tv_login, R.id.txt_xieyi })
	public void onclick(View v) {
		// Both the close image and the login link just finish this screen, returning to whatever
		// started it.
		switch (v.getId()) {
		case R.id.img_finsh:
			finish();
			break;
		case R.id.btn_regist:
			registerJson();
			break;
		case R.id.tv_send_code:
			registerYzmJson();
			break;
		case R.id.tv_login:
			finish();
			break;
		case R.id.txt_xieyi:
			// The extra type 29 tells the opened screen which content to show for the terms link.
			startActivity(new Intent(this, WorldTourActivity.class).putExtra("type", 29));
			break;
		}
	}

	/**
	 * 注册
	 */
	private void registerJson() {
		// Checks run in a fixed order and stop at the first failure, showing one message: empty or
		// invalid phone, empty code, empty password, empty confirmation, mismatch, unchecked
		// terms, then missing token. Passwords are trimmed before comparison, so " abc" and "abc"
		// count as equal.
		String phone = etPhoneOrEmail.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号不能为空");
		} else if (!ValidateHelper.isPhoneNumberValid(phone)) {
			makeText("手机号码有误");
		} else {
			String code = etCode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				makeText("请输入验证码");
			} else {
				String password = etUserPassword.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					makeText("请输入密码");
				} else {
					String confirmpassword = etUserConfirmPassword.getText().toString().trim();
					if (TextUtils.isEmpty(confirmpassword)) {
						makeText("请输入确认密码");
					} else {
						if (!password.equals(confirmpassword)) {
							makeText("两次密码不一致");
						} else {
							if (!check.isChecked()) {
								makeText("请同意服务条款和隐私政策");
							} else {
								String token = msge.getToken();
								if (TextUtils.isEmpty(token)) {
									makeText("请重新获取验证码");
								} else {
									Utils.getUtils().showProgressDialog(this, null);
									String url = getResources().getString(R.string.service_host_address)
											+ getResources().getString(R.string.registerJson);
									HashMap<String, String> params = new HashMap<String, String>();
									params.put("userName", phone);
									params.put("userPassWord", password);
									params.put("yanzemgma", code);
									params.put("token", message.getMessage().getToken());
									RemoteDataHandler.asyncPost(url, params, this, new RemoteDataHandler.Callback() {

										@Override
										public void dataLoaded(ResponseData data) {
											Utils.getUtils().dismissDialog();
											String json = data.getJson();
											// A null body or the literal text null leaves the
											// screen unchanged after the progress dialog closes.
											if (json != null && !json.equals("null")) {
												MessageBean message = JsonUtils.fromJson(json, MessageBean.class);
												if (message.isResult()) {
													makeText("注册成功");
													finish();
													// On success this screen finishes and the main tab
													// screen opens; on failure the server's error text
													// is shown and the form keeps its values.
													startActivity(new Intent(UserRegistActivity.this, TabUI.class));
												} else {
													makeText(message.getMessage().getErrMsg());
												}
											}
										}
									});
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void registerYzmJson() {
		String phone = etPhoneOrEmail.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号不能为空");
		} else if (!ValidateHelper.isPhoneNumberValid(phone)) {
			makeText("手机号码有误");
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			// Only the phone number is sent, as a query parameter; the response's token is saved
			// both in the activity and in the application object.
			String url = getResources().getString(R.string.service_host_address) + getResources().getString(R.string.registerYzmJson);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userName", phone);
			NetUtils.getNetUtils().send(true, url, params, new HttpBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Utils.getUtils().dismissDialog();
					message = JsonUtils.fromJson(result, MessageBean.class);
					msge = message.getMessage();
					if (message.isResult()) {
						application.setRegistToken(message.getMessage().getToken());
						makeText("验证码发送成功");
						// 60000 ms with 1000 ms ticks gives about 60 onTick calls counting down
						// from 59 or 60.
						time = new MyCount(60000, 1000);
						time.start();
					} else {
						makeText(message.getMessage().getErrMsg());
					}

				}

				@Override
				public void onFailure(String tag, String msg) {
					// The progress dialog is closed on both outcomes, so the screen is never left
					// blocked.
					Utils.getUtils().dismissDialog();
					makeText("验证码发送失败");
				}
			});
		}
	}

	/**
	 * Runs on the thread that created it, so the inbox read and the view update happen there; once
	 * a non-empty code is found the SMS observer is unregistered so later messages do not
	 * overwrite it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String codestr = getsmsyzm();
				tvSendCode.setText(codestr);
				if (!codestr.equals("")) {
					getContentResolver().unregisterContentObserver(smsObserver);
				}
			} catch (Exception e) {

			}
		}
	};
	/**
	 * Each change notification only posts an empty message, leaving the query to handler.
	 */
	ContentObserver smsObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			handler.sendEmptyMessage(0);
		}
	};

	// 获取系统收件箱验证码
	public String getsmsyzm() {

		try {
			// Waits a second so a just-arrived SMS is likely to be in the inbox before it is
			// queried.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} // 1s后开始

		// 收件箱短信
		Uri inBoxUri = Uri.parse("content://sms/inbox");
		String[] projection = new String[] { "address", "person", "body" };
		// Rows with an empty sender address are skipped, and sorting by date descending makes the
		// first row the newest message.
		String selection = "address!=''";
		String[] selectionArgs = new String[0];
		String sortOrder = "date desc";

		Cursor cur = managedQuery(inBoxUri, projection, selection, selectionArgs, sortOrder);

		String smsbody = null;
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			int index_Body = cur.getColumnIndex("body");

			// 获取短信内容
			smsbody = cur.getString(index_Body);
			// Newlines become spaces so a code at a line break is still bounded by
			// non-alphanumeric characters for getyzm.
			smsbody = smsbody.replaceAll("\n", " ");

			cur.close();// 关闭 Cursor 对象
			return getyzm(smsbody);
		} else {
			cur.close();// 关闭 Cursor 对象
			return null;
		}
	}

	// 正则匹配短信验证码（4位连续字母或数字）
	public String getyzm(String s) {
		// Matches the first run of exactly four letters or digits that is not part of a longer
		// run. For "ab 12345 9Z7k", "ab" is too short, the lookarounds reject every 4-character
		// slice of "12345", and "9Z7k" is returned.
		Pattern p = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{4})(?![a-zA-Z0-9])");
		Matcher m = p.matcher(s);
		if (m.find()) {
			System.out.println(m.group());
			return m.group(0);
		} else {
			return null;
		}
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvSendCode.setText("获取验证码");
			tvSendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59999 ms shows 59 and the view stays
			// unclickable until onFinish restores the label.
			tvSendCode.setText(millisUntilFinished / 1000 + "秒后重发");
			tvSendCode.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from touching tvSendCode after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
	}
}
