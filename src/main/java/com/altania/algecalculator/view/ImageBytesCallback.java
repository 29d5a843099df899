package com.altania.algecalculator.view;

/**
 * Receives captured image bytes; PictureTakenCallback passes it the camera's JPEG data.
 */
public interface ImageBytesCallback {
	void onImageBytes(byte[] imageBytes);
}
