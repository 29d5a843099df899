/*
 * Builds the main screen from a layout and ties its two percent panels together. The left scaler
 * and the right translator are each given the other as linked view, each gets its own touch area,
 * and the left panel's percent also feeds a PanelAlphaListener. Three buttons launch calculators
 * through separate listener classes. resetLeftScale starts the left panel's animator with 0 and 1.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


import chen.xiaowu.pub.view.BaseLayout;

import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewMain extends BaseLayout {
	ViewLeftScale leftScale ;
	ViewTranslateRightPer rightPer;
	RelativeLayout changeBg;
	ViewIndex index;
	public ViewMain(Context context) {
		super(context);
	}

	public ViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMain(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		ViewUtil.inflate(context, R.layout.view_main, this);
		changeBg = (RelativeLayout)this.findViewById(R.id.main_change_bg);
		index = (ViewIndex)this.findViewById(R.id.view_index);
		leftScale = (ViewLeftScale)this.findViewById(R.id.main_id_1);
		rightPer = (ViewTranslateRightPer)this.findViewById(R.id.main_id_2);
		rightPer.setLinkedView(leftScale);
		leftScale.setLinkedView(rightPer);
		leftScale.setTouchView(leftScale);
		// The right panel is driven from the to_index view, and it gets a separate view for
		// touches that start inside it.
		rightPer.setTouchView(this.findViewById(R.id.to_index));
		rightPer.setTouchInView(this.findViewById(R.id.main_id_touch_in_2));
		leftScale.setPercentListener(new PanelAlphaListener(this));
		// Touch starts disabled on the right panel, while the left panel, as its own touch view,
		// takes drags.
		rightPer.setTouchEnabled(false);
		
        this.findViewById(R.id.to_calcu_mini).setOnClickListener(new FirstCalcLauncherListener(this));
        this.findViewById(R.id.to_calcu).setOnClickListener(new SecondCalcLauncherListener(this));
        this.findViewById(R.id.to_calcu_max).setOnClickListener(new ThirdCalcLauncherListener(this));

	}
	
	public void resetLeftScale(){
		leftScale.animator.start(0, 1);
	}

}
