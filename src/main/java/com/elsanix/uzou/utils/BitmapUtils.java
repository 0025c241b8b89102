/*
 * Compresses a bitmap to PNG bytes and recycles it afterwards if asked. The bitmap must not be
 * used after it has been recycled.
 */
package com.elsanix.uzou.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节数组（微信分享缩略图）
 */
public class BitmapUtils {
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
