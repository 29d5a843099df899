/*
 * A container for typed expressions that hands each one to ParseInputTask, which covers this panel
 * with a LoadingView while the request runs.
 */
package com.altania.algecalculator.view;

import android.annotation.SuppressLint;
import android.content.Context;

import chen.xiaowu.pub.view.BaseLayout;

import com.altania.formula.math_edit.util.MessageUtil;

public class InputPanel extends BaseLayout {

	public InputPanel(Context context) {
		super(context);
	}
	
	@Override
	public void init() {

	}

	@SuppressLint("NewApi")
	public void parseExpression(String input) {
		final LoadingView loading = new LoadingView(context);

		// Null or empty input only shows a toast and starts no request.
		if (input == null || input.isEmpty()) {
			MessageUtil.showToast(context,"输入不能为空，请检查您的输入!");
		}else{
			ParseInputTask task = new ParseInputTask(this, input, loading);
			task.execute();
		}
	}
}
