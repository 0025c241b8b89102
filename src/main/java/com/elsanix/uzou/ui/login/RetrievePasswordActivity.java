/*
 * Lets a user reset a forgotten password by phone. A code request sends the phone number, keeps
 * the token from the reply and starts a 60-second countdown on the send-code text. A later submit
 * posts the phone, new password, code and that token. Both requests check the phone first and show
 * a progress dialog that their callbacks dismiss. A content observer and handler can read the
 * newest inbox SMS, put the extracted code into the send-code text and stop observing once a code
 * is found.
 */
package com.elsanix.uzou.ui.login;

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
import com.elsanix.uzou.utils.RemoteDataHandler;
import com.elsanix.uzou.utils.ResponseData;
import com.elsanix.uzou.widget.JsonUtils;
import com.elsanix.uzou.widget.ValidateHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码
 *
 */
public class RetrievePasswordActivity extends BaseUI {

	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.txt_send_code)
	TextView tvSendCode;
	@Bind(R.id.et_user_new_password)
	EditText etUserNewPassword;
	@Bind(R.id.et_user_confirm_password)
	EditText etUserConfirmPassword;
	@Bind(R.id.btn_regist)
	Button btnRegist;
	@Bind(R.id.reg_scrollview)
	ScrollView regScrollview;
	@Bind(R.id.img_finsh)
	ImageView img_finsh;
	/**
	 * msge holds the message of the last code-request response (message also takes the reset
	 * reply). They start as empty beans in setControlBasis, so the token check in reSetPassWdJson
	 * can run before any code is sent.
	 */
	private MessageBean message;
	private MessageBean.Message msge;
	/**
	 * Holds the running countdown. It stays null until a code request succeeds, and onDestroy
	 * cancels it.
	 */
	private MyCount time;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.retrieve_password_activity);
		ButterKnife.bind(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// On every layout change the scroll view scrolls down by its own height, which ScrollView
		// clamps to the end of its content. This keeps the lower fields and the submit button in
		// view.
		regScrollview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
									   int bottom, int oldLeft, int oldTop, int oldRight,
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
		message = new MessageBean();
		msge = new MessageBean.Message();
	}

	@Override
	protected void prepareData() {
	}

	@OnClick({R.id.img_finsh, R.id.txt_send_code, R.id.btn_regist})
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.img_finsh:
				finish();
				break;
			case R.id.txt_send_code:
				passWdYzmJson();
				break;
			case R.id.btn_regist:
				// 校验数据
				reSetPassWdJson();
				break;
			default:
				break;
		}
	}

	/**
	 * 重置密码
	 */
	private void reSetPassWdJson() {
		// The checks run in order and stop at the first failure, so only one toast shows. For
		// example, a valid phone with an empty code shows "请输入验证码" and sends nothing.
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号不能为空");
			return;
		}
		if (!ValidateHelper.isPhoneNumberValid(phone)) {
			makeText("手机号码有误");
			return;
		}
		String code = etCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			makeText("请输入验证码");
			return;
		}
		String password = etUserNewPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			makeText("请输入新密码");
			return;
		}
		String confirmpassword = etUserConfirmPassword.getText().toString().trim();
		if (TextUtils.isEmpty(confirmpassword)) {
			makeText("请再次输入新密码");
			return;
		}
		// Both values are trimmed before this comparison, so "abc " and "abc" count as equal.
		if (!password.equals(confirmpassword)) {
			makeText("两次密码不一致");
			return;
		}

		// Every code-request reply replaces msge, even one whose isResult is false. The token
		// therefore comes from the latest reply.
		String token = msge.getToken();
		if (TextUtils.isEmpty(token)) {
			makeText("请重新获取验证码");
			return;
		}

		Utils.getUtils().showProgressDialog(RetrievePasswordActivity.this, null);
		String url = getResources().getString(R.string.service_host_address).concat(
				getResources().getString(R.string.reSetPassWdJson));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", phone);
		params.put("newpassword", password);
		params.put("yanzemgma", code);
		params.put("token", token);
		RemoteDataHandler.asyncPost(url, params,
				RetrievePasswordActivity.this, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						Utils.getUtils().dismissDialog();
						String json = data.getJson();
						// If the body is null or the literal "null", the dialog is already gone
						// and no message is shown.
						if (json != null && !json.equals("null")) {
							// The reset reply replaces message; a later reset still sends the token
							// of the code-request reply.
							message = JsonUtils.fromJson(json,
									MessageBean.class);
							if (message.isResult()) {
								// 找回密码成功
								makeText("新密码修改成功");
								finish();
							} else {
								// 提示错误信息
								makeText(message.getMessage().getErrMsg());
							}
						}
					}
				});
	}

	/**
	 * 获取验证码
	 */
	private void passWdYzmJson() {
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号不能为空");
			return;
		}
		if (!ValidateHelper.isPhoneNumberValid(phone)) {
			makeText("手机号码有误");
			return;
		}
		Utils.getUtils().showProgressDialog(RetrievePasswordActivity.this, null);
		String url = getResources().getString(R.string.service_host_address).concat(
				getResources().getString(R.string.passWdYzmJson));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userName", phone);

		NetUtils.getNetUtils().send(true, url, params, new HttpBack<String>() {

			@Override
			public void onSuccess(String string) {
				super.onSuccess(string);
				Utils.getUtils().dismissDialog();
				// msge is updated before isResult is checked, so even a failed reply replaces the
				// token used by reSetPassWdJson.
				message = JsonUtils.fromJson(string,
						MessageBean.class);
				msge = message.getMessage();
				if (message.isResult()) {
					makeText("验证码发送成功");
					// 开始倒计时
					time = new MyCount(60 * 1000, 1000);
					time.start();

				}
			}

			@Override
			public void onFailure(String tag, String msg) {
				// On failure the dialog is dismissed with no message. msge and the countdown stay
				// as they were.
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 接收短信
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String codestr = getsmsyzm();
				tvSendCode.setText(codestr);
				// Stops observing once a non-empty code has been read, so later inbox changes no
				// longer overwrite the text. Any exception thrown in this block is swallowed.
				if (!codestr.equals("")) {
					getContentResolver().unregisterContentObserver(smsObserver);
				}
			} catch (Exception e) {
			}
		}

	};
	/**
	 * 短信观察者
	 */
	ContentObserver smsObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// The observer was built with handler, so onChange is delivered through it. The empty
			// message then triggers the inbox read in handleMessage.
			handler.sendEmptyMessage(0);
		}
	};

	public String getsmsyzm() {
		try {
			// Blocks the calling thread for one second before the query. If the sleep is
			// interrupted, the stack trace is printed and the query still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
		Uri inboxuri = Uri.parse("content://sms/inbox");
		String[] projection = {"address", "person", "body"};
		String orderBy = "date desc";
		// Rows with an empty address are skipped. Sorting by date descending makes moveToFirst
		// land on the newest message.
		String selections = "address!=''";
		String[] selectionsArgs = {};
		Cursor cur = managedQuery(inboxuri, projection, selections, selectionsArgs, orderBy);
		String str = null;
		if (cur != null && cur.getCount() > 0) {
			// 获取短信提供者的cursor
			cur.moveToFirst();
			// 获取需要的字段
			String body = cur.getString(cur.getColumnIndex("body")).replaceAll("\n", " ");
			cur.close();
			str = getyzm(body);
		} else {
			str = null;
			if (cur != null) {
				cur.close();
			}
		}
		// Returns null when the query yields no rows or the body has no code.
		return str;
	}

	// 取短信内容中独立的4位字母数字验证码
	public String getyzm(String smsbody) {
		// The lookarounds require exactly four alphanumerics with no letter or digit on either
		// side. For example, "码A1b2，" yields "A1b2", "12345" yields nothing, and "1234 or 5678"
		// yields the first run, "1234".
		String patternCoder = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{4})(?![a-zA-Z0-9])";
		String str = null;
		Pattern p = Pattern.compile(patternCoder);
		Matcher m = p.matcher(smsbody);
		if (m.find()) {
			str = m.group(0);
		}
		return str;
	}

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the text clickable again so another code can be
			// requested.
			tvSendCode.setText("获取验证码");
			tvSendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tvSendCode.setText((millisUntilFinished / 1000) + "秒后重发");
			// The text stays unclickable on every tick, so no new request can start while the
			// countdown runs.
			tvSendCode.setClickable(false);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// time is null if no code request ever succeeded.
		if (time != null) {
			time.cancel();
		}
	}
}
