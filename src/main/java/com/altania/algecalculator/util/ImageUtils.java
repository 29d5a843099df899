/*
 * Provides a timestamp string in tenths of a second and saves a drawable resource as a JPEG
 * through BitmapUtil.
 */
package com.altania.algecalculator.util;

import android.content.Context;
import android.graphics.Bitmap;

import chen.xiaowu.pub.image.BitmapUtil;

public class ImageUtils {
	public static final String getTimestamp() {
		// Dividing milliseconds by 100 gives tenths of a second; for example, 1234567 ms gives
		// "12345".
		return String.valueOf(System.currentTimeMillis() / 100);
	}
	
	public static final void saveDrawable(Context context, int id, String imageName){
		BitmapUtil.saveBitmap(imageName, BitmapUtil.drawableToBitmap(context.getResources().getDrawable(id)),  Bitmap.CompressFormat.JPEG);
	}
}
