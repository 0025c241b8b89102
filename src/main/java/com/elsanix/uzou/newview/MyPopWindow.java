/*
 * Builds the popup menu for DetailsListFirstActivity from the popwin_info layout and routes taps
 * on its three text items to one listener from that activity, which must tell them apart by view
 * id.
 */
package com.elsanix.uzou.newview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.DetailsListFirstActivity;

public class MyPopWindow extends PopupWindow {

	private final FrameLayout mPopView;
	public MyPopWindow(DetailsListFirstActivity context, DetailsListFirstActivity.OnClickLintener itemClickListener, int width, int height) {
		super(context);
		// Inflating with a null parent drops the layout root's own size attributes, so the
		// window's size comes only from width and height.
		mPopView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.popwin_info, null);
		TextView mPopMine = (TextView) mPopView.findViewById(R.id.pop_mine);
		TextView mPopKefu = (TextView) mPopView.findViewById(R.id.pop_kefu);
		TextView mPopFirst = (TextView) mPopView.findViewById(R.id.pop_first);
		// With a null listener the popup still shows, but its items ignore taps.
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
