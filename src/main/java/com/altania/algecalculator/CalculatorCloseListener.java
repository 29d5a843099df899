package com.altania.algecalculator;

import android.view.View;

/**
 * Listener for "Close Calculator" button click event
 * in ActivityAlgecalCulator
 *
 */
class CalculatorCloseListener implements View.OnClickListener
{
	final ActivityAlgecalCulator calculatorActivity;

	CalculatorCloseListener(ActivityAlgecalCulator calculatorActivity)
	{
		this.calculatorActivity = calculatorActivity;
	}
	
	@Override
	public void onClick(View view)
	{
		// Finishes only this activity; activities below it in the back stack remain.
		calculatorActivity.finish();
	}
}
