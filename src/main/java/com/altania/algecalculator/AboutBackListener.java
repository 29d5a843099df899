/*
 * Click listener that closes the owning about screen by calling finish on it.
 */
package com.altania.algecalculator;

import android.view.View;

class AboutBackListener implements View.OnClickListener 
{
	final ActivityAbout activity;
	AboutBackListener(ActivityAbout parent)
	{
		activity = parent;
	}
	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
