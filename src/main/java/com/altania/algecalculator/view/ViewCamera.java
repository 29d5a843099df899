package com.altania.algecalculator.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * The camera preview. The camera opens with the surface (or on first use) and is released with it.
 */
public class ViewCamera extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener {
	ImageBytesCallback imageBytesCallback;
	PictureTakenCallback pictureCallback = new PictureTakenCallback(this);
	Camera camera;

	public ViewCamera(Context context) {
		super(context);
		init();
	}

	public ViewCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getHolder().addCallback(this);
		setOnClickListener(this);
	}

	// The preview is shown upright on a portrait screen.
	private Camera open() {
		if (camera == null) {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
		}
		return camera;
	}

	public void setImageBytesCallback(ImageBytesCallback callback) {
		imageBytesCallback = callback;
	}

	// Focuses first; AutoFocusPictureCallback then takes the JPEG.
	public void takePicture() {
		open().autoFocus(new AutoFocusPictureCallback(this));
	}

	public void startPreview() {
		try {
			open().setPreviewDisplay(getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void stopPreview() {
		if (camera != null)
			camera.stopPreview();
	}

	// Preview height / width: the landscape size as seen on a portrait screen, e.g. 480/640 = 0.75.
	public float getPreviewRatio() {
		Camera.Size size = open().getParameters().getPreviewSize();
		return (float) size.height / size.width;
	}

	@Override
	public void onClick(View v) {
		open().autoFocus(new EmptyAutoFocusCallback(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
