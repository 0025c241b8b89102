/*
 * Builds the popwin_info menu for ProductActivity; the three items all report to the one listener
 * passed in, and width and height are taken as given.
 */
package com.elsanix.uzou.newview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.ProductActivity;

public class MyPopWindowThr extends PopupWindow {

	private final FrameLayout mPopView;
	public MyPopWindowThr(ProductActivity context, ProductActivity.OnClickLintener itemClickListener, int width, int height) {
		// super(context) only creates an empty window; content, size, animation and background are
		// set below before the caller shows it.
		super(context);
		mPopView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.popwin_info, null);
		TextView mPopMine = (TextView) mPopView.findViewById(R.id.pop_mine);
		TextView mPopKefu = (TextView) mPopView.findViewById(R.id.pop_kefu);
		TextView mPopFirst = (TextView) mPopView.findViewById(R.id.pop_first);
		// Items are left without handlers when the listener is null.
		if (itemClickListener!=null){
			mPopMine.setOnClickListener(itemClickListener);
			mPopKefu.setOnClickListener(itemClickListener);
			mPopFirst.setOnClickListener(itemClickListener);
		}
		setContentView(mPopView);
		setWidth(width);
		setHeight(height);
		setAnimationStyle(R.style.AnimTools);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
