package com.altania.algecalculator.view;

import android.hardware.Camera;

/**
 * Hands the captured picture bytes to the owning view's imageBytesCallback.
 */
class PictureTakenCallback implements Camera.PictureCallback {
	final ViewCamera camera;

	PictureTakenCallback(ViewCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// this.camera is the owning view. The camera parameter shadows it.
		this.camera.imageBytesCallback.onImageBytes(data);
	}
}
