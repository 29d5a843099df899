/*
 * Passes the JPEG bytes from Camera.takePicture to the ViewCamera's imageBytesCallback, which must
 * be set before a picture arrives.
 */
package com.altania.algecalculator.view;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {
	final ViewCamera cameraView;

	PictureTakenCallback(ViewCamera cameraView) {
		this.cameraView = cameraView;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		cameraView.imageBytesCallback.onImageBytes(data);
	}
}
