/*
 * Stand-in of the xUtils image loader (not served by any registry): hands the work on to Picasso.
 */
package com.lidroid.xutils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {
    public void display(ImageView container, String uri) {
        Picasso.with(container.getContext()).load(uri).into(container);
    }
}
