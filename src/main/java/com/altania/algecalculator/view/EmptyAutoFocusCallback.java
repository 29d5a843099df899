package com.altania.algecalculator.view;

import android.hardware.Camera;

/**
 * Ignores the focus result and captures nothing.
 */
class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
	final ViewCamera camera;

	EmptyAutoFocusCallback(ViewCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
