/*
 * A letter keyboard panel whose keys insert their tag text into the attached panel, with one key
 * switching all single-letter keys between upper and lower case. The case lives in upperCase:
 * onPanelTap flips it, and applyLetterCase walks the whole view tree rewriting each letter key's
 * label and tag, so later taps insert letters in the new case.
 */
package com.altania.algecalculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.formula.math_edit.util.ViewUtil;

import com.altania.algecalculator.R;

public class AbcPanel extends ViewPanelBase {

	public AbcPanel(Context context) {
		super(context);
	}

	/**
	 * False means lower case; applyLetterCase reads it and the case key flips it.
	 */
	boolean upperCase = false;

	/** Applies the current letter case to every single-letter key below view. */
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private void applyLetterCase(View view) {
		if (view instanceof RelativeLayout
				&& ((ViewGroup) view).getChildCount() == 1
				&& ((ViewGroup) view).getChildAt(0) instanceof TextView) {
			String tag = (String) view.getTag();
			// Only one-character tags are letter keys; other keys keep their text, and the
			// recursion below still visits their children.
			if (tag != null && !tag.isEmpty() && tag.length() == 1) {
				if (upperCase)
					tag = tag.toUpperCase();
				else
					tag = tag.toLowerCase();
				((TextView) ((ViewGroup) view).getChildAt(0))
						.setText(tag);
				// Writing the converted letter back into the tag is what makes onPanelTap insert
				// it in the current case.
				view.setTag(tag);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				applyLetterCase(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	
	@Override
	public void onPanelTap(View v) {
		String tag = null;
		switch (v.getId()) {
		case R.id.panel_item_ABC:
			upperCase = !upperCase;
			// The key's label names the case that the next tap switches to.
			if(upperCase)
			((TextView)((ViewGroup) v).getChildAt(0)).setText("小写");
			else
			((TextView)((ViewGroup) v).getChildAt(0)).setText("大写");
			applyLetterCase(this);
			break;

		default:
			tag = (String) v.getTag();
			break;
		}
		if (tag != null && panel != null)
			panel.insertText(tag);
	}

	@Override
	public void inflateLayout() {
		Log.d("test", "abc IniView2");
		Log.d("test",
				"abc Down"
						+ ((ViewGroup) ViewUtil.inflate(context,
								R.layout.view_panel_abc, this))
								.getChildCount());
	}

}
