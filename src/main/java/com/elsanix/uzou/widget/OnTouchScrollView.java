/*
 * Plain ScrollView subclass with no behaviour of its own, which layouts reference by its class
 * name.
 */
package com.elsanix.uzou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 登录页的滚动容器（UserLoginActivity 的 reg_scrollview），在布局中直接使用。
 */
public class OnTouchScrollView extends ScrollView {

	public OnTouchScrollView(Context context) {
		super(context);
	}

	public OnTouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
