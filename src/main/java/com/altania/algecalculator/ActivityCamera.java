/*
 * Lets the user take a photo or pick one from the gallery, crop and rotate it, then hand the
 * cropped image back to the caller. The state field switches every button between two modes: 0
 * while the live preview runs, 1 once an image sits in the crop view. Camera bytes arrive through
 * onImageBytes and gallery picks through onActivityResult. Confirming writes a JPEG and returns
 * its path in the photofile extra with result code 111.
 */
package com.altania.algecalculator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.image.BitmapUtil;

import com.altania.algecalculator.util.DeviceInfo;
import com.altania.algecalculator.util.ImageUtils;
import com.altania.algecalculator.util.PathConfig;
import com.altania.algecalculator.view.ImageBytesCallback;
import com.altania.algecalculator.view.ViewCamera;
import com.altania.algecalculator.view.ViewCutImg;
import com.altania.formula.math_edit.util.MessageUtil;

//相机界面
public class ActivityCamera extends BaseHandlerActivity implements View.OnClickListener, ImageBytesCallback
{
	/**
	 * Live camera preview; it reports a captured picture back through onImageBytes.
	 */
	ViewCamera cameraView;
	/**
	 * Crop view that holds the current image and supplies the cropped bitmap on confirm.
	 */
	ViewCutImg cutView;
	RelativeLayout photoDismiss, photoSure, photoTake, photoAlbum;
	RelativeLayout dismissGone, sureGone, takeGone, albumGone;
	RelativeLayout goClockwise, goAnticlockwise;
	LinearLayout buttonsEdit;
	FrameLayout viewsCamera,views;
	/**
	 * 0 means the live preview is shown and 1 means an image is loaded in the crop view; onClick
	 * branches on it.
	 */
	int state = 0;
	Bitmap bitmap;//预览的bitmap
	
	//显示图片数据
	private void showImagePath(String filePath)
	{
		// Used by the gallery path: swaps the preview for the edit buttons and crop view, and
		// stops the camera before the file is decoded.
		buttonsEdit.setVisibility(View.VISIBLE);
		viewsCamera.setVisibility(View.GONE);
		cameraView.stopPreview();
		// The decoded bitmap is kept in the field and also handed to the crop view together with
		// its source path.
		bitmap = BitmapUtil.decodeFile(filePath,1000000);
		cutView.setImage(bitmap, filePath);
		cutView.setVisibility(View.VISIBLE);
		state = 1;
	}
	
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_camera);
		cameraView = (ViewCamera)this.findViewById(R.id.view_camera);
		cutView = (ViewCutImg)this.findViewById(R.id.view_cut_img);
		photoDismiss = (RelativeLayout)this.findViewById(R.id.photo_dismiss);
		photoSure = (RelativeLayout)this.findViewById(R.id.photo_sure);
		photoTake = (RelativeLayout)this.findViewById(R.id.photo_take);
		photoAlbum =  (RelativeLayout)this.findViewById(R.id.photo_album);
		dismissGone =  (RelativeLayout)this.findViewById(R.id.photo_dismiss_gone);
		sureGone =  (RelativeLayout)this.findViewById(R.id.photo_sure_gone);
		takeGone =  (RelativeLayout)this.findViewById(R.id.photo_take_gone);
		albumGone =  (RelativeLayout)this.findViewById(R.id.photo_album_gone);
		goClockwise =  (RelativeLayout)this.findViewById(R.id.go_clockwise);
		goAnticlockwise =  (RelativeLayout)this.findViewById(R.id.go_eastern);
		buttonsEdit = (LinearLayout)this.findViewById(R.id.buttons_edit);
		viewsCamera = (FrameLayout)this.findViewById(R.id.views_camera);
		views = (FrameLayout)this.findViewById(R.id.views);
	
		photoDismiss.setOnClickListener(this);
		photoTake.setOnClickListener(this);
		photoSure.setOnClickListener(this);
		photoAlbum.setOnClickListener(this);
		goClockwise.setOnClickListener(this);
		goAnticlockwise.setOnClickListener(this);
		// Registers this activity so that a taken picture comes back to onImageBytes.
		cameraView.setImageBytesCallback(this);
	}
	
	@Override
	@SuppressLint("NewApi") public void onImageBytes(byte[] bytes)
	{
		buttonsEdit.setVisibility(View.VISIBLE);
		viewsCamera.setVisibility(View.GONE);
		takeGone.setVisibility(View.GONE);
		sureGone.setVisibility(View.VISIBLE);
		cameraView.stopPreview();
		// Decodes the captured bytes sized to the preview view's current width and height, then
		// gives the crop view both the bitmap and the raw bytes.
		bitmap = BitmapUtil.decodeBytes(bytes,cameraView.getWidth(),cameraView.getHeight());
		cutView.setImage(bitmap, bytes);
		cutView.setVisibility(View.VISIBLE);
		state = 1;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			// Request 1 is the album pick.
			case 1:
				switch(resultCode)
				{
					// The picked content URI is resolved to a file path through the content
					// resolver, then shown the same way as a camera shot.
					case RESULT_OK:
						buttonsEdit.setVisibility(View.VISIBLE);
						viewsCamera.setVisibility(View.GONE);
						takeGone.setVisibility(View.GONE);
						sureGone.setVisibility(View.VISIBLE);
						cameraView.stopPreview();
						Uri uri = data.getData();
						Cursor cursor =this.getContentResolver().query(uri, null, null, null, null);
						cursor.moveToFirst();
						// The file path is read from the provider's data column, wherever it stands.
						String tmpfilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						showImagePath(tmpfilePath);
					default:
						super.onActivityResult(requestCode, resultCode, data);
				}
			break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == photoTake)
		{
			// In preview mode the button captures; in edit mode it discards the image and returns
			// to a running preview.
			if(state == 0)
				cameraView.takePicture();
			else 
			{
				takeGone.setVisibility(View.VISIBLE);
				dismissGone.setVisibility(View.VISIBLE);
				sureGone.setVisibility(View.GONE);
				buttonsEdit.setVisibility(View.GONE);
				viewsCamera.setVisibility(View.VISIBLE);	
				cutView.setVisibility(View.GONE);
				// Stopping first means startPreview always begins from a stopped preview.
				cameraView.stopPreview();
				cameraView.startPreview();
				state = 0;	
			}
		}
		else if(v == photoAlbum)
		{
			// Opens the system gallery; the pick comes back as request code 1.
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			this.startActivityForResult(intent, 1);
		}
		else if(v == photoSure)
		{
			// With no image loaded, confirming only shows a toast and closes without setting a
			// result.
			if(state == 0)
			{
				cameraView.stopPreview();
				MessageUtil.showToast(this, "没有获取任何图片");
			}
			else
			{
				// The file is named by timestamp inside the image directory App prepares; that
				// path already ends in a slash, giving imgPath/phCut_<timestamp>.jpg.
				String filePath = PathConfig.imgPath+"phCut_"+ImageUtils.getTimestamp()+".jpg";
				// If saving fails, a toast is shown and no result is set, so the caller gets the
				// default result and no path.
				if(!BitmapUtil.saveBitmap(filePath, cutView.getCutBitmap(), Bitmap.CompressFormat.JPEG))
					MessageUtil.showToast(this, "没有获取任何图片");
				else
				{
					Intent intent = new Intent();
					intent.putExtra("photofile", filePath);
					setResult(111, intent);
				}
			}
			// Confirm closes the activity in every branch.
			finish();
		}
		else if(v == goClockwise)
			cutView.rotateClockwise();
		else if(v == goAnticlockwise)
			cutView.rotateAnticlockwise();
		else if(v == photoDismiss)
		{
			// Cancel closes the screen while previewing; with an image loaded it drops the image
			// and goes back to the preview.
			if(state == 0)
			{
				cameraView.stopPreview();
				finish();
			}
			else 
			{
				takeGone.setVisibility(View.VISIBLE);
				albumGone.setVisibility(View.VISIBLE);
				sureGone.setVisibility(View.GONE);
				buttonsEdit.setVisibility(View.GONE);
				viewsCamera.setVisibility(View.VISIBLE);
				cutView.setVisibility(View.GONE);
				cameraView.stopPreview();
				cameraView.startPreview();
				state = 0;
			}
		}
	}
	@Override
	protected void onStart()
	{
		// Binds the views first when initLayout has not run yet, because the sizing below needs
		// them.
		if(views == null)
			initLayout();
		ViewGroup.LayoutParams params = views.getLayoutParams();
		int screenWid = DeviceInfo.getScreenWidth(this);
		int screenHeight = DeviceInfo.getScreenHeight(this);
		// Sizes the preview container from the camera's aspect ratio. Example: a 1080x1920 screen
		// gives 0.5625; with a camera ratio of 0.75 the else branch sets width 1920 and height
		// 1920/0.75 = 2560.
		float screenRatio = (float)screenWid/screenHeight;
		float cameraRatio = cameraView.getPreviewRatio();
		if(screenRatio>cameraRatio)
		{
			params.height = screenWid;
			params.width = (int)(screenWid * cameraRatio);
		}
		else 
		{
			params.width = screenHeight;
			params.height = (int)(screenHeight / cameraRatio);
		}
		views.setLayoutParams(params);
		super.onStart();
	}
}
