package com.altania.algecalculator;

import android.view.View;

/**
 * Click listener for "close activity" button in
 * ActivityItem
 *
 */
class ItemCloseListener implements View.OnClickListener
{
	final ActivityItem itemActivity;

	ItemCloseListener(ActivityItem activity)
	{
		this.itemActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Finishes only ActivityItem, returning to the activity below it.
		itemActivity.finish();
	}
}
