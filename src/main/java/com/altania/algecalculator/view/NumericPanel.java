/*
 * A digit keyboard panel that inflateLayout fills from view_panel_123; a tapped key inserts its
 * tag text into the attached panel.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;

import com.altania.formula.math_edit.util.ViewUtil;

import com.altania.algecalculator.R;

public class NumericPanel extends ViewPanelBase {

	public NumericPanel(Context context) {
		super(context);
	}

	@Override
	public void onPanelTap(View v) {
		String tag = (String) v.getTag();
		// A key without a tag, or no attached panel, makes the tap do nothing.
		if (tag != null && panel != null)
			panel.insertText(tag);
	}

	@Override
	public void inflateLayout() {
		ViewUtil.inflate(context,
				R.layout.view_panel_123, this);
	}

}
