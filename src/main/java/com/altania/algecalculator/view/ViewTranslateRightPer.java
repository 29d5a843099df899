/*
 * A percent-driven touch panel that slides right as it shrinks. move turns drag distance into
 * percent with the sign reversed, and applyPercent maps the percent to a scale and an x position.
 */
package com.altania.algecalculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.PercentTouchView;

public class ViewTranslateRightPer extends PercentTouchView implements View.OnTouchListener{
	public ViewTranslateRightPer(Context context) {
		super(context);
	}

	public ViewTranslateRightPer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
	}

	// Scales between 0.8 and 1.0 with the current percent and shifts the view to the right as it shrinks.
	@SuppressLint("NewApi")
	@Override
	public void applyPercent(float per){
		float scale = (float) (0.2 * this.getPercent() + 0.8);
		this.setScaleY(scale);
		this.setScaleX(scale);
		// Example: percent 0 gives scale 0.8 and x = 3 * 0.2 * bounds.right = 0.6 * bounds.right;
		// percent 1 gives scale 1 and x = 0.
		this.setX(3 * (1 - scale) * (float)bounds.right);
	}

	@Override
	public void move(float dx) {
		// Dragging left, with negative dx, raises percent; a drag of -bounds.right adds 1.
		setPercent(this.getPercent() + -dx/(float)(bounds.right));
	}
}
