/*
 * Calculator screen built around ViewAlgeCalcuLator. It forwards formula input to that view, opens
 * saved results through ViewHistory, and takes photos back from the camera screen under request
 * code 1012, where result 111 carries the cropped image path in the photofile extra.
 */
package com.altania.algecalculator;

import android.content.Intent;
import android.widget.TextView;

import com.altania.algecalculator.view.ViewAlgeCalcuLator;
import com.altania.algecalculator.view.ViewHistory;

//计算器
public class ActivityAlgecalCulator extends BaseHandlerActivity
{
	ViewAlgeCalcuLator calculator;
	
	private void deliverResult(String img)
	{
		calculator.setPhoto(img);
	}
	
	public void showHistory(String index)
	{
		ViewHistory.openItemActivity(this,index);
	}
	
	public void inputFormula(String in)
	{
		calculator.inputFormula(in);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		switch(requestCode)
		{
			case 1012:
				switch(resultCode)
				{
					case 111:
						deliverResult(data.getStringExtra("photofile"));
						break;
					// Any other result code, such as a cancelled capture, passes null to the view.
					default:
						deliverResult(null);
						break;
				}
				break;
		}

		// Other request codes skip the switch and only reach the default handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void initLayout() 
	{
		this.setContentView(R.layout.activity_algecal_culator);
		
		calculator = (ViewAlgeCalcuLator)this.findViewById(R.id.view_alge_calculator);
		((TextView)this.findViewById(R.id.title_name)).setText("计算器");
		this.findViewById(R.id.title_back).setOnClickListener(new CalculatorCloseListener(this));
	}

}
