package com.altania.formula.math_edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the editor in edit mode: a tap places the cursor, a long press places it and opens
 * the selection panel there.
 */
class TouchHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	final ViewMathEdit view;
	final GestureDetector detector;

	TouchHandler(ViewMathEdit view) {
		this.view = view;
		detector = new GestureDetector(view.getContext(), this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the editable input (mode 2) takes touches; list rows and previews pass them on.
		return view.getMode() == 2 && detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.setCursorPosition(e.getX(), e.getY());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.setCursorPosition(e.getX(), e.getY());
		view.showSelectionPanelAt((float) view.getCursorX(), (float) view.getCursorY());
	}
}
