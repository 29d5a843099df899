package com.altania.formula.math_edit;

/**
 * Redraws the editor view; callable from any thread.
 */
class RedrawTask {
	final ViewMathEdit view;

	RedrawTask(ViewMathEdit view) {
		this.view = view;
	}

	/**
	 * Redraws the view after delay milliseconds.
	 */
	void requestRedraw(int delay) {
		view.postInvalidateDelayed(delay);
	}
}
