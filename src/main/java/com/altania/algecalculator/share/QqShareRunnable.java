/*
 * Calls shareToQQ with a prepared bundle and a new QqShareListener; ShareHelper's context is cast
 * to Activity, so it must be one.
 */
package com.altania.algecalculator.share;

import android.app.Activity;
import android.os.Bundle;

class QqShareRunnable implements Runnable
{

	final ShareHelper shareHelper;
	private final Bundle bundle;
	
	
	QqShareRunnable(ShareHelper shareHelper, Bundle bundle)
	{
		this.shareHelper = shareHelper;
		this.bundle = bundle;
	}
	

	@Override
	public void run()
	{
		
	    shareHelper.qqShare.shareToQQ((Activity)shareHelper.context, bundle, new QqShareListener(this));
	}
}
