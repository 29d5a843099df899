package com.altania.formula.math_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the formula views: keeps the context and builds the children in initViews.
 */
public abstract class BaseFormulaView extends FrameLayout {

	public Context context;

	public BaseFormulaView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public BaseFormulaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public BaseFormulaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public abstract void initViews();
}
