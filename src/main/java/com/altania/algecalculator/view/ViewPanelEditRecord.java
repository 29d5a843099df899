package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.BaseListView;

import com.altania.algecalculator.ActivityAlgecalCulator;

/**
 * The input history tab: lists App.historyStrings; a tapped row's formula goes to the input.
 */
public class ViewPanelEditRecord extends BaseListView implements View.OnClickListener {

	public ViewPanelEditRecord(Context context) {
		super(context);
	}

	@Override
	public void init() {
		setAdapter(new EditHistoryAdapter(this));
	}

	// The history grows while the tab is hidden, so it is re-read when shown.
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE && getAdapter() != null)
			refresh();
	}

	@Override
	public void onClick(View v) {
		((ActivityAlgecalCulator) context).inputFormula((String) v.getTag());
	}
}
