/*
 * Wraps the history list together with an empty-state reminder. init inflates both and hides the
 * reminder. refreshHistory then chooses which of the two to show from App.historyItems, and it
 * refreshes the list only when there are entries.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import chen.xiaowu.pub.view.BaseLayout;

import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewHistoryShow extends BaseLayout {
	ViewHistory historyList;
	LinearLayout nullRemind;
	public ViewHistoryShow(Context context) {
		super(context);
	}

	public ViewHistoryShow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewHistoryShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		ViewUtil.inflate(this.context, R.layout.view_history_show, this);
		historyList = (ViewHistory)this.findViewById(R.id.history_list);
		nullRemind = (LinearLayout)this.findViewById(R.id.null_remind);
		// The reminder stays hidden until refreshHistory checks whether any history exists.
		nullRemind.setVisibility(View.GONE);
	}
	
	public void refreshHistory(){
		if (App.historyItems.isEmpty()){
			nullRemind.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the list's space in the layout while the reminder
			// is shown.
			historyList.setVisibility(View.INVISIBLE);
		} else {
			nullRemind.setVisibility(View.INVISIBLE);
			historyList.setVisibility(View.VISIBLE);
			historyList.refresh();
		}
	}
}
