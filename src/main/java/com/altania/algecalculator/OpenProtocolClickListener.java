/*
 * Starts ActivityProtocol from ActivityAbout when the bound view is clicked; the about activity is
 * not finished, so it stays beneath the new one.
 */
package com.altania.algecalculator;

import android.content.Intent;
import android.view.View;

/**
 * Listener for "Open Protocol" button click event in ActivityAbout
 *
 */
class OpenProtocolClickListener implements View.OnClickListener
{
	final ActivityAbout aboutActivity;

	OpenProtocolClickListener(ActivityAbout aboutActivity)
	{
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick (View view)
	{
		Intent intent = new Intent(aboutActivity, ActivityProtocol.class);
		aboutActivity.startActivity(intent);
	}
}
