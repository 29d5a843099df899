/*
 * Saves the share_img drawable to ShareHelper.appImagePath, the file ShareHelper falls back to as
 * image and thumbnail when a caller passes no image path.
 */
package com.altania.algecalculator;

import com.altania.algecalculator.share.ShareHelper;
import com.altania.algecalculator.util.ImageUtils;

class ShareImageRunnable implements Runnable
{
	final App app;
	
	ShareImageRunnable(App app)
	{
		this.app = app;
	}
	
	@Override
	public void run()
	{
		String path = ShareHelper.appImagePath;
		
		ImageUtils.saveDrawable(app, R.drawable.share_img, path);
	}
}
