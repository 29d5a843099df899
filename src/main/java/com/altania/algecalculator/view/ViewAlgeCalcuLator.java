package com.altania.algecalculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import chen.xiaowu.pub.view.ViewTextSlide;

/**
 * The calculator: the mode row, the formula input and the keyboard, top to bottom.
 */
public class ViewAlgeCalcuLator extends LinearLayout {
	ViewMath math;
	ViewPanel panel;

	public ViewAlgeCalcuLator(Context context) {
		super(context);
		init(context);
	}

	public ViewAlgeCalcuLator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		ViewTextSlide slide = new ViewTextSlide(context);
		slide.setItems(new String[] {"自动判断", "x", "y", "z"});
		slide.setSelection(0);
		math = new ViewMath(context);
		panel = new ViewPanel(context);
		panel.setSlide(slide);
		panel.setMathInput(math);
		addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(math, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	// img is the cut photo's path, or null when none was taken.
	public void setPhoto(String img) {
		panel.analyzeImage(img);
	}

	// Inserts text at the input's cursor.
	public void inputFormula(String text) {
		math.getInput().insertText(text);
	}
}
