/*
 * A formula sub-panel. The keys in its layout carry their text as string tags, and a tap inserts
 * that tag through the owning ViewPanel.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;

import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewPanelFormula extends ViewPanelBase {

	public ViewPanelFormula(Context context) {
		super(context);
	}

	@Override
	public void onPanelTap(View v) {
		String text = (String)v.getTag();
		// Keys without a tag are ignored, and so are all taps until a panel is set through
		// setPanel.
		if(text != null && panel != null){
			panel.insertText(text);
		}
	}

	@Override
	public void inflateLayout() {
		ViewUtil.inflate(context, R.layout.view_panel_formula, this);
	}
	
	

}
