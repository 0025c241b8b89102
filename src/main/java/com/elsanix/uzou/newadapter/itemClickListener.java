/*
 * Callback handing a click's indexes, view, untyped lists of views and codes, and an int flag.
 */
package com.elsanix.uzou.newadapter;

import android.view.View;

import java.util.ArrayList;

public interface itemClickListener {
    public void onItemClick(int currentItem, int position, View view, ArrayList selectedViews, ArrayList startCodes, ArrayList passCodes, ArrayList themeIds, ArrayList muDiCodes, ArrayList zhuTiIds, int flag);
}
