/*
 * Plain EditText subclass with no behaviour of its own, which layouts reference by its class name.
 */
package com.elsanix.uzou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框（HomeUI 的 et_search），在布局中直接使用。
 */
public class EditTextContent extends EditText {

	public EditTextContent(Context context) {
		super(context);
	}

	public EditTextContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextContent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
