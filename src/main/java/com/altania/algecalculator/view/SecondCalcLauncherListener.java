/*
 * Click listener that starts ActivityAlgecalCulator from the ViewMain owner's context, the same
 * action as FirstCalcLauncherListener and ThirdCalcLauncherListener.
 */
package com.altania.algecalculator.view;

import android.content.Intent;
import android.view.View;

import com.altania.algecalculator.ActivityAlgecalCulator;

class SecondCalcLauncherListener implements View.OnClickListener {
	final ViewMain owner;
	
	SecondCalcLauncherListener(ViewMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, ActivityAlgecalCulator.class);
		owner.context.startActivity(intent);
	}
}
