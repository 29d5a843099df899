package com.altania.formula.math_edit;

/**
 * Shows and hides the cursor every half second. A daemon thread, so it never keeps the process
 * alive; it ends when interrupted.
 */
class BlinkThread extends Thread {
	final ViewMathEdit view;

	BlinkThread(ViewMathEdit view) {
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(500);
				view.formulaModel.cursorVisible = !view.formulaModel.cursorVisible;
				view.redrawTask.requestRedraw(0);
			}
		} catch (InterruptedException e) {
			// interrupted: stop blinking
		}
	}
}
