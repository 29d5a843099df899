package com.altania.formula.math_edit;

/**
 * Holds the editor view that keyboard input goes to.
 */
class InputHelper {
	final ViewMathEdit view;

	InputHelper(ViewMathEdit view) {
		this.view = view;
	}
}
