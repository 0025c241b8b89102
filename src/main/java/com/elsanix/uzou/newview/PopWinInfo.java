/*
 * Shows the popwin_info layout in a transparent, animated popup whose size is passed as doubles,
 * with no click handlers attached.
 */
package com.elsanix.uzou.newview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elsanix.uzou.R;

public class PopWinInfo extends PopupWindow {

	private View mainView;
	private LinearLayout layoutShare;
	private LinearLayout layoutCopy;
	public PopWinInfo(Activity activity, double width, double height) {
		super(activity);
		mainView = LayoutInflater.from(activity).inflate(R.layout.popwin_info, null);
		setContentView(mainView);
		// intValue truncates toward zero, so a width of 540.8 becomes 540 pixels; the height below
		// is cut the same way.
		setWidth(Double.valueOf(width).intValue());
		setHeight(Double.valueOf(height).intValue());
		setAnimationStyle(R.style.AnimTools);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}
}
