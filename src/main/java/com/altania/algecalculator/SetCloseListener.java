package com.altania.algecalculator;

import android.view.View;

/**
 * Listener for "Close Setting Page" button click event in
 * ActivitySet
 * 
 *
 */
class SetCloseListener implements View.OnClickListener
{
	final ActivitySet setActivity;

	SetCloseListener(ActivitySet setActivity)
	{
		this.setActivity = setActivity;
	}
	
	@Override
	public void onClick(View view)
	{
		// The zoom scale is saved before finishing so the choice made on this page persists.
		App.saveZoomScale();
	
		setActivity.finish();
	}
}
