/*
 * An autofocus callback that ignores the result, so focusing runs without a picture being taken.
 */
package com.altania.algecalculator.view;

import android.hardware.Camera;

class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
	final ViewCamera cameraView;

	EmptyAutoFocusCallback(ViewCamera cameraView) {
		this.cameraView = cameraView;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
