package com.altania.algecalculator;

import android.view.View;

/**
 * Listener for "click close button" event in ActivityProtocol
 *
 */
class ProtocolCloseListener implements View.OnClickListener
{
	final ActivityProtocol protocolActivity;

	ProtocolCloseListener(ActivityProtocol protocolActivity)
	{
		this.protocolActivity = protocolActivity;
	}
	@Override
	public void onClick(View view)
	{
		// Finishes only ActivityProtocol; the previous activity on the back stack is shown again.
		protocolActivity.finish();
	}
}
