/*
 * Draws a bitmap scaled to fit and centred, with a white frame 10% in from each edge. getCutBitmap
 * crops that same area from the full-size bitmap, so the crop matches what the frame outlines.
 * Rotating replaces the bitmap with a turned copy, so the frame and the crop follow the new
 * orientation.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture fitted in the view with the cut frame (the middle 80% of it) drawn on top.
 */
public class ViewCutImg extends View {
	/**
	 * Fraction trimmed from each side; 1 - 2 * INSET = 0.8 of each dimension is kept.
	 */
	private static final float INSET = 0.1f;
	Bitmap image;
	Paint framePaint = new Paint();

	public ViewCutImg(Context context) {
		super(context);
		init();
	}

	public ViewCutImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	public void setImage(Bitmap bitmap, String path) { image = bitmap; invalidate(); }

	public void setImage(Bitmap bitmap, byte[] jpeg) { image = bitmap; invalidate(); }

	public void rotateClockwise() {
		rotate(90);
	}

	public void rotateAnticlockwise() {
		rotate(-90);
	}

	/**
	 * Needs an image to be set; each call makes a new rotated bitmap with filtering on.
	 */
	private void rotate(float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
		invalidate();
	}

	// The turned image cut to the frame, or null when there is no image.
	public Bitmap getCutBitmap() {
		if (image == null)
			return null;
		int w = image.getWidth(), h = image.getHeight();
		// For a 1000x600 image the crop starts at (100, 60) and is 800x480.
		return Bitmap.createBitmap(image, (int) (w * INSET), (int) (h * INSET), (int) (w * (1 - 2 * INSET)), (int) (h * (1 - 2 * INSET)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null)
			return;
		// For a 1080x1200 view and a 1000x600 image, scale = min(1.08, 2.0) = 1.08, so the image
		// is drawn 1080x648 with top = (1200 - 648) / 2 = 276.
		float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
		float w = image.getWidth() * scale, h = image.getHeight() * scale;
		float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
		canvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), null);
		canvas.drawRect(left + w * INSET, top + h * INSET, left + w * (1 - INSET), top + h * (1 - INSET), framePaint);
	}
}
