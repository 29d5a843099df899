package com.altania.algecalculator.util;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtils {
	public static final String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 100);
	}
	
	public static final void saveDrawable(Context context, int id, String imageName){
		chen.xiaowu.pub.image.BitmapUtil.saveBitmap(imageName, chen.xiaowu.pub.image.BitmapUtil.drawableToBitmap(context.getResources().getDrawable(id)),  Bitmap.CompressFormat.JPEG);
	}
}
