/*
 * Callback that receives a ScrollView's new and previous x and y scroll positions.
 */
package com.elsanix.uzou.newui;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

}
