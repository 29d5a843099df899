/*
 * Wraps the formula editor from the math_edit package; that editor shares this class's simple
 * name, so it is written fully qualified. init inflates the layout and finds the editor, and the
 * other methods pass text to and from it. insertText replaces the whole formula through setFormula
 * rather than inserting at a cursor.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.view.BaseLayout;

import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewMath extends BaseLayout {
	com.altania.formula.math_edit.ViewMath input;
	
	public ViewMath(Context context) {
		super(context);
	}

	public ViewMath(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}

	@Override
	public void init() {
		ViewUtil.inflate(context, R.layout.view_math, this);
		input = (com.altania.formula.math_edit.ViewMath)this.findViewById(R.id.input_math);
	}
	
	public void insertText(String str) {
		input.setFormula(str);
	}
	
	public String getText(){
		return input.getFormula();
	}

	public com.altania.formula.math_edit.ViewMath getInput() {
		return input;
	}
}
