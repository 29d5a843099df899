/*
 * Turns a selected item into a formula zoom factor by dividing its percentage in ratios by 100,
 * e.g. 150 becomes 1.5, stores it in App.zoomScale and FormulaMetrics, then relays out
 * ActivitySet's mathView.
 */
package com.altania.algecalculator;

import chen.xiaowu.pub.view.OnItemSelectListener;

import com.altania.formula.math_edit.util.FormulaMetrics;

class ScaleSelectListener implements OnItemSelectListener
{
	final ActivitySet setActivity;
	
	private final int[] ratios;
	
	ScaleSelectListener(ActivitySet setActivity, int[] ratios)
	{
		this.setActivity = setActivity;
		this.ratios = ratios;
	}

	@Override
	public void onItemSelected(int index)
	{
		
		float scale = ratios[index] / 100.0f;
		
		App.zoomScale = scale;
		FormulaMetrics.setScale(scale);
		
		setActivity.mathView.relayout();
	}
}
