/*
 * Runs the camera flow under native graphics: a shadowed camera returns whatever JPEG bytes the
 * test set, and a small content provider turns a picked Uri back into a file path. A test reaches
 * the camera screen from the main screen through the calculator, takes or picks a picture, and
 * then confirms the cut. Confirming closes the screen with result 111 and the saved file under the
 * "photofile" extra. That result is then passed by hand to the calculator's onActivityResult with
 * request 1012, and the test waits until its message line ends with "!".
 */
package com.altania.algecalculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.altania.algecalculator.util.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** Taking or picking a picture, cutting it and having the server read it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.JpegCamera.class)
public class CameraTest extends AppTestBase
{
	/** The device's camera: focuses at once and hands over the JPEG in front of it. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera
	{
		/**
		 * Static and shared by every test, so each test sets it before pressing photo_take.
		 */
		static byte[] jpeg;
		@RealObject Camera real;

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback cb)
		{
			// Reports focus success at once, so anything waiting for focus carries on in the same
			// call.
			cb.onAutoFocus(true, real);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpg)
		{
			// Only the JPEG callback is called; the shutter and raw callbacks are ignored.
			jpg.onPictureTaken(jpeg, real);
		}
	}

	/** The photo album: answers a content Uri with its id, name and file path, in its own column order. */
	public static class Album extends ContentProvider
	{
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o)
		{
			MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "_data"});
			c.addRow(new Object[]{1, u.getLastPathSegment(), u.getPath()});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static byte[] picture(String text)
	{
		// A white 1280×960 page with the text drawn at size 160 near the middle-left; an empty
		// string gives a blank page with nothing to recognize.
		Bitmap b = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		Paint p = new Paint();
		p.setTextSize(160);
		c.drawText(text, 250, 560, p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	static void click(Activity a, int id)
	{
		a.findViewById(id).performClick();
	}

	private ActivityAlgecalCulator openCameraTab()
	{
		MainActivity main = startMain();
		click(main, R.id.to_calcu);
		// next checks that the click started ActivityCamera before building it from that intent.
		ActivityAlgecalCulator calc = next(main, ActivityAlgecalCulator.class);
		click(calc, R.id.panel_camera);
		return calc;
	}

	private static String message(Activity calc)
	{
		return ((TextView)calc.findViewById(R.id.message)).getText().toString();
	}

	/** Confirms the cut picture: the camera screen closes with result 111 and the saved file. */
	private static Intent confirm(ActivityCamera cam)
	{
		click(cam, R.id.photo_sure);
		assertTrue(cam.isFinishing());
		assertEquals(111, shadowOf(cam).getResultCode());
		Intent data = shadowOf(cam).getResultIntent();
		String file = data.getStringExtra("photofile");
		// The saved cut is a non-empty .jpg whose name starts with phCut_ under the image folder.
		assertTrue(file, file.startsWith(PathConfig.imgPath + "phCut_") && file.endsWith(".jpg") && new File(file).length() > 0);
		return data;
	}

	@Test
	public void takeTurnConfirmAndRecognize()
	{
		ActivityAlgecalCulator calc = openCameraTab();
		ActivityCamera cam = next(calc, ActivityCamera.class);
		JpegCamera.jpeg = picture("2x+1=5");
		click(cam, R.id.photo_take);
		// After a shot the cut view and the edit buttons replace the camera views.
		assertEquals(View.VISIBLE, cam.cutView.getVisibility());
		assertEquals(View.VISIBLE, cam.buttonsEdit.getVisibility());
		Bitmap cut = cam.cutView.getCutBitmap();
		click(cam, R.id.go_clockwise);
		// A clockwise turn swaps the cut's width and height, e.g. 1280×960 becomes 960×1280.
		assertEquals(cut.getHeight(), cam.cutView.getCutBitmap().getWidth());
		assertEquals(cut.getWidth(), cam.cutView.getCutBitmap().getHeight());
		click(cam, R.id.go_eastern);
		// Turning the other way restores the original width.
		assertEquals(cut.getWidth(), cam.cutView.getCutBitmap().getWidth());
		// Hands the camera's result straight to the calculator, the same as the system would with
		// request 1012.
		calc.onActivityResult(1012, 111, confirm(cam));
		waitFor(() -> message(calc).endsWith("!"));
		assertEquals("图片识图成功!", message(calc));
		// The recognized text shows up as the latest toast.
		assertEquals("2x+1=5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickFromAlbum() throws Exception
	{
		ActivityCamera cam = Robolectric.buildActivity(ActivityCamera.class).setup().get();
		click(cam, R.id.photo_album);
		Intent pick = shadowOf(cam).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		File file = new File(PathConfig.imgPath, "album.jpg");
		Files.write(file.toPath(), picture("2x+1=5"));
		Robolectric.setupContentProvider(Album.class, "album");
		// Delivers the album's answer as if the picker had returned it.
		shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album" + file.getPath())));
		assertEquals(View.VISIBLE, cam.cutView.getVisibility());
		assertEquals(View.GONE, cam.viewsCamera.getVisibility());
		confirm(cam);
	}

	@Test
	public void confirmWithoutPictureAndDismiss()
	{
		ActivityCamera cam = Robolectric.buildActivity(ActivityCamera.class).setup().get();
		// With no picture taken, confirming shows a toast and closes the screen anyway.
		click(cam, R.id.photo_sure);
		assertEquals("没有获取任何图片", ShadowToast.getTextOfLatestToast());
		assertTrue(cam.isFinishing());

		cam = Robolectric.buildActivity(ActivityCamera.class).setup().get();
		JpegCamera.jpeg = picture("1");
		click(cam, R.id.photo_take);
		// The first dismiss drops the shot and goes back to the live camera; the second one closes
		// the screen.
		click(cam, R.id.photo_dismiss);
		assertEquals(View.VISIBLE, cam.viewsCamera.getVisibility());
		assertEquals(View.GONE, cam.cutView.getVisibility());
		assertFalse(cam.isFinishing());
		click(cam, R.id.photo_dismiss);
		assertTrue(cam.isFinishing());
	}

	@Test
	public void unreadableOrMissingPicture() throws Exception
	{
		ActivityAlgecalCulator calc = openCameraTab();
		// A cancelled result with no data gets the no-picture message straight away, without
		// waiting for a reply.
		calc.onActivityResult(1012, 0, null);
		assertEquals("没有选择任何图片!", message(calc));
		File blank = new File(PathConfig.imgPath, "blank.jpg");
		Files.write(blank.toPath(), picture(""));
		// A blank page goes through recognition and ends with the manual-input message.
		calc.onActivityResult(1012, 111, new Intent().putExtra("photofile", blank.getPath()));
		waitFor(() -> message(calc).endsWith("!"));
		assertEquals("未能识别，请手动输入!", message(calc));
	}
}
