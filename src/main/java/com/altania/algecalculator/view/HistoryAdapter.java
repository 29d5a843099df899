/*
 * Binds the shared App.historyItems list of Question records to rows that show the relative time
 * each was asked and its formula. Each row's tag holds its Question and its clicks go to the
 * ViewHistory owner; getItem returns null, so the tag is how a click reaches the row's data.
 */
package com.altania.algecalculator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altania.formula.math_edit.util.ViewUtil;

import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.algecalculator.util.DateUtils;
import com.altania.algecalculator.util.Question;
import com.altania.formula.math_edit.ViewMath;

class HistoryAdapter extends BaseAdapter {
	final ViewHistory owner;
	
	HistoryAdapter(ViewHistory owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return App.historyItems.size();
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
		// A recycled view that is a plain TextView is not a history row, so a fresh row is
		// inflated instead and gets the click listener.
		if (convertView == null || convertView instanceof TextView) {
			convertView = ViewUtil.inflate(owner.context,
					R.layout.view_history_item, null);
			convertView.setOnClickListener(owner);
		}
		Question item = App.historyItems.get(position);
		TextView time = (TextView) (convertView.findViewById(R.id.item_time));
		// item.time is parsed with DateUtils.DEFAULT_FORMAT and shown as relative time.
		time.setText( DateUtils.formatTimeAgo( DateUtils.parseDate(item.time, DateUtils.DEFAULT_FORMAT)));
		ViewMath value = (ViewMath) (convertView.findViewById(R.id.item_math));
		value.setFormula(item.exam);
		convertView.setTag(item);
		return convertView;
	}

}
