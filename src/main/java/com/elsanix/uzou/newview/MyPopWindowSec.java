/*
 * Builds the popwin_info menu for DetailsListSecondActivity, hooking its three text items to that
 * activity's single click listener and sizing the window from the caller's values.
 */
package com.elsanix.uzou.newview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.DetailsListSecondActivity;

public class MyPopWindowSec extends PopupWindow {

	private final FrameLayout mPopView;
	public MyPopWindowSec(DetailsListSecondActivity context, DetailsListSecondActivity.OnClickLintener itemClickListener, int width, int height) {
		super(context);
		// The cast to FrameLayout relies on popwin_info having a FrameLayout root; any other root
		// type throws ClassCastException here.
		mPopView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.popwin_info, null);
		TextView mPopMine = (TextView) mPopView.findViewById(R.id.pop_mine);
		TextView mPopKefu = (TextView) mPopView.findViewById(R.id.pop_kefu);
		TextView mPopFirst = (TextView) mPopView.findViewById(R.id.pop_first);
		if (itemClickListener!=null){
			mPopMine.setOnClickListener(itemClickListener);
			mPopKefu.setOnClickListener(itemClickListener);
			mPopFirst.setOnClickListener(itemClickListener);
		}
		setContentView(mPopView);
		setWidth(width);
		setHeight(height);
		// Animation style AnimTools is applied when the window is shown and dismissed.
		setAnimationStyle(R.style.AnimTools);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
