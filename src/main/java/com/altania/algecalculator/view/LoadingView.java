/*
 * An overlay with a centered, indeterminate progress bar that takes every touch while it is shown.
 * attachTo adds it to a parent, and detachFrom removes it and hides it.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.altania.algecalculator.R;

public class LoadingView extends RelativeLayout {

	Context context;

	public LoadingView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public void initView() {
		ProgressBar bar = new ProgressBar(this.context);
		// The custom drawable replaces the bar's default indeterminate animation.
		bar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.loading_up_down));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(bar, params);
	}

	public void attachTo(ViewGroup parent) {
		// Added as the last child, so it draws above the parent's existing children.
		parent.addView(this);
	}

	public void detachFrom(ViewGroup parent) {
		parent.removeView(this);
		this.setVisibility(GONE);
	}

	/** Swallows touches so the covered view cannot be used while loading. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
