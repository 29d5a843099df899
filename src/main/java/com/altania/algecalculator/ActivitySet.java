/*
 * Settings screen for formula font size. A slider lists names from one resource array while a
 * second array holds the matching percent values, and a sample formula shows the effect.
 * ScaleSelectListener receives the percent array, so both arrays must share order and length.
 */
package com.altania.algecalculator;

import android.widget.TextView;

import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.formula.math_edit.ViewMath;

public class ActivitySet extends BaseHandlerActivity
{
	ViewTextSlide fontSlider;
	ViewMath mathView;
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_set);
		((TextView)this.findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.set));
		this.findViewById(R.id.title_back).setOnClickListener(new SetCloseListener(this));
		fontSlider = (ViewTextSlide)this.findViewById(R.id.slide);
		mathView = (ViewMath)this.findViewById(R.id.view_math);
		String[] sizes = getResources().getStringArray(R.array.font_size_set); 
		int[] scales = getResources().getIntArray(R.array.font_size_set_int);
		fontSlider.setItems(sizes);
		// A fixed subscript and superscript sample shows the effect of the chosen size.
		mathView.setFormula("{A}_{B}^{C}");
		// Picks the entry whose percent value equals zoomScale*100 rounded, e.g. zoomScale 1.1 matches
		// 110. With no match, the middle entry is selected.
		int scaleIdx = 0;
		for(;scaleIdx < scales.length;scaleIdx++)
			if(scales[scaleIdx] == Math.round(App.zoomScale * 100))
				break;
		if(scaleIdx >= scales.length)
			scaleIdx = scales.length/2;
		fontSlider.setSelection(scaleIdx);
		fontSlider.setOnSelectListener(new ScaleSelectListener(this, scales));
	}
}
