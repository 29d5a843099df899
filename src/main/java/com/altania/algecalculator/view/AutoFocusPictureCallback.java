/*
 * Takes a picture once autofocus finishes, whether it succeeded or not, and sends the JPEG to the
 * ViewCamera's pictureCallback.
 */
package com.altania.algecalculator.view;

import android.hardware.Camera;

class AutoFocusPictureCallback implements Camera.AutoFocusCallback {
	final ViewCamera cameraView;

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		camera.takePicture(null, null, cameraView.pictureCallback);
	}

	AutoFocusPictureCallback(ViewCamera cameraView) {
		this.cameraView = cameraView;
	}
}
