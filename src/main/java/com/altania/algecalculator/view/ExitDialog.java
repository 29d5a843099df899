/*
 * A confirmation dialog. The sure button finishes the activity, whose context must be a
 * MainActivity or the cast fails, and any other click, including dismiss, only closes the dialog.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.BaseDialog;

import com.altania.algecalculator.MainActivity;
import com.altania.algecalculator.R;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

	public ExitDialog(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setLayout(R.layout.view_exit);

		(findViewById(R.id.sure)).setOnClickListener(this);
		(findViewById(R.id.dismiss)).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sure:
			((MainActivity) context).finish();
			break;
		default:
			dismiss();
			break;
		}
	}

}
