/*
 * Lists the formulas in the shared App.historyStrings for a ViewPanelEditRecord, one ViewMath row
 * each. Each row's tag holds its formula string and its clicks go to the owner; because getItem
 * returns null, the tag is how a click reaches the row's data.
 */
package com.altania.algecalculator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altania.formula.math_edit.util.ViewUtil;

import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.formula.math_edit.ViewMath;

class EditHistoryAdapter extends BaseAdapter {

	final ViewPanelEditRecord owner;

	EditHistoryAdapter(ViewPanelEditRecord owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return App.historyStrings.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtil.inflate(owner.context,
					R.layout.view_edit_history_item, null);
			// Only freshly inflated rows get the listener here; recycled rows already carry it.
			convertView.setOnClickListener(owner);
		}
		String formula = App.historyStrings.get(position);
		ViewMath value = (ViewMath) (convertView.findViewById(R.id.item_math));
		value.setFormula( formula);
		convertView.setTag(formula);
		return convertView;
	}

}
