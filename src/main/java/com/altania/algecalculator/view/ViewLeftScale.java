/*
 * A percent-driven touch panel that shrinks toward the left as its percent falls. init sets the
 * direction to -1, move turns a horizontal drag into a change of percent, and applyPercent maps
 * the percent to a scale and an x position.
 */
package com.altania.algecalculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.PercentTouchView;

public class ViewLeftScale extends PercentTouchView implements View.OnTouchListener{
	
	public ViewLeftScale(Context context) {
		super(context);
	}

	public ViewLeftScale(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		setDirection(-1);
	}

	// Scales between 0.5 and 1.0 with the current percent and keeps the view anchored to the left.
	@SuppressLint("NewApi")
	@Override
	public void applyPercent(float per){
		float scale = (float) (this.getPercent() * 0.5 + 0.5);
		this.setScaleY(scale);
		this.setScaleX(scale);
		// Example: percent 0 gives scale 0.5 and x = -0.5 * bounds.right; percent 1 gives scale 1
		// and x = 0.
		this.setX((scale - 1) * (float)bounds.right);
	}

	@Override
	public void move(float dx) {
		// A drag across the full bounds width changes percent by 1; for example, dx = bounds.right
		// / 4 adds 0.25.
		setPercent(this.getPercent() + dx/(float)(bounds.right));
	}
}
