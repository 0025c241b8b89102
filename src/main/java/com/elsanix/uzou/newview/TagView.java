/*
 * Adds nothing to TextView. createTagView in TagListView builds one per Tag, styles it there, and
 * passes it to OnTagClickListener.
 */
package com.elsanix.uzou.newview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TagListView中的一个标签。选中状态由使用者通过setSelected()和文字颜色表示，
 * 背景（R.drawable.tag_bg 或 Tag 的背景图）可按 state_selected 变化。
 */
public class TagView extends TextView {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
