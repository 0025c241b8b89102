/*
 * Same popup menu as the other popwin_info windows, built for SearchProActivity: its three items
 * share that activity's one listener, and the caller sets the pixel size.
 */
package com.elsanix.uzou.newview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.SearchProActivity;

public class MyPopWindowSearch extends PopupWindow {

	private final FrameLayout mPopView;
	public MyPopWindowSearch(SearchProActivity context, SearchProActivity.OnClickLintener itemClickListener, int width, int height) {
		super(context);
		mPopView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.popwin_info, null);
		TextView mPopMine = (TextView) mPopView.findViewById(R.id.pop_mine);
		TextView mPopKefu = (TextView) mPopView.findViewById(R.id.pop_kefu);
		TextView mPopFirst = (TextView) mPopView.findViewById(R.id.pop_first);
		// Skipped when the listener is null, leaving the items inert.
		if (itemClickListener!=null){
			mPopMine.setOnClickListener(itemClickListener);
			mPopKefu.setOnClickListener(itemClickListener);
			mPopFirst.setOnClickListener(itemClickListener);
		}
		setContentView(mPopView);
		setWidth(width);
		setHeight(height);
		setAnimationStyle(R.style.AnimTools);
		// A transparent background keeps the platform's default popup frame from showing around
		// the inflated layout.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
