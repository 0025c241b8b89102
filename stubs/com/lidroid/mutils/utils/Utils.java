/*
 * Stand-in of the mutils helper library (not served by any registry): only the members the app calls.
 */
package com.lidroid.mutils.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** One progress dialog at a time. */
public class Utils {
    private static final Utils UTILS = new Utils();
    private ProgressDialog dialog;

    public static Utils getUtils() {
        return UTILS;
    }

    public void showProgressDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
