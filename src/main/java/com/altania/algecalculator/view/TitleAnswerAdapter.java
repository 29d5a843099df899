/*
 * Shows at most one row for the owner's current question, with its exam and answer rendered as
 * formulas. getCount returns 0 while owner.question is null, so there is no row for getView to
 * build, and getView reads the question without a null check.
 */
package com.altania.algecalculator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altania.formula.math_edit.util.ViewUtil;

import com.altania.algecalculator.R;
import com.altania.formula.math_edit.ViewMath;

class TitleAnswerAdapter extends BaseAdapter {

	final ViewTitleAnswer owner;

	TitleAnswerAdapter(ViewTitleAnswer owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.question == null ? 0 : 1;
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
			// Unlike the history adapters, rows get no click listener or tag.
			convertView = ViewUtil.inflate(owner.context, R.layout.view_title_answer, null);
		}
		ViewMath title = (ViewMath) convertView.findViewById(R.id.item_title);
		title.setFormula(owner.question.exam);
		ViewMath answer = (ViewMath) convertView
				.findViewById(R.id.item_answer);
		answer.setFormula(owner.question.answer);

		return convertView;
	}

}
