/*
 * Confirmation dialog built on a plain Dialog with no title. The cancel button and a touch outside
 * both close it. The confirm button passes the click to the listener read at click time. That
 * listener must close the dialog itself, and with no listener set the dialog just closes.
 */
package com.elsanix.uzou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsanix.uzou.R;

/**
 * 确认对话框（退出登录、清除缓存）：布局 R.layout.sign_out_dialog，
 * txt_title 显示提示文字，txt_submit 为确定，txt_cancel 为取消。
 */
public class SignOutDialog {

	private final Dialog mDialog;
	private final TextView mTitle;
	private View.OnClickListener mPositiveListener;

	public SignOutDialog(Context context) {
		// The context must be one a dialog window can be shown from.
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.sign_out_dialog);
		// The layout draws its own background.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setCanceledOnTouchOutside(true);
		mTitle = (TextView) mDialog.findViewById(R.id.txt_title);
		mDialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 确定：交给调用者处理，由它决定何时关闭；未设置时直接关闭
				if (mPositiveListener != null) {
					mPositiveListener.onClick(v);
				} else {
					dismissDialog();
				}
			}
		});
		mDialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
	}

	/**
	 * 设置提示文字
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * 设置“确定”按钮（txt_submit）的点击监听
	 */
	public void setPositiveButtonListener(View.OnClickListener listener) {
		mPositiveListener = listener;
	}

	public void showDialog() {
		mDialog.show();
	}

	public void dismissDialog() {
		// Safe to call when the dialog is already closed or was never shown.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
