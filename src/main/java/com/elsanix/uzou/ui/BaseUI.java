/*
 * Base screen for older pages. The final onCreate() stores the MyApplication, then calls
 * onCreate(), setControlBasis() and prepareData() in that order. The back key is routed to back(),
 * and title changes are copied into the layout's title view.
 */
package com.elsanix.uzou.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.R;

/**
 * 旧版页面的基类：onCreate() 设置视图，然后 setControlBasis() 和 prepareData()
 */
public abstract class BaseUI extends Activity {

	protected MyApplication application;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the subclass hooks run, so they can use application.
		application = (MyApplication) getApplication();
		onCreate();
		setControlBasis();
		prepareData();
	}

	/**
	 * 设置视图
	 */
	protected void onCreate() {
	}

	/**
	 * 按后退键时的处理
	 */
	protected abstract void back();

	/**
	 * 控件的基本设置
	 */
	protected abstract void setControlBasis();

	/**
	 * 准备数据
	 */
	protected abstract void prepareData();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// The key is consumed, so the system never finishes the page on back; back() decides
			// what happens, for example by calling exit().
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 标题栏（布局 title）显示页面标题
	 */
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView titleView = (TextView) findViewById(R.id.title);
		// Null when the current layout has no R.id.title view.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	protected void exit() {
		finish();
	}

	protected void makeText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public Activity getActivity() {
		return this;
	}
}
