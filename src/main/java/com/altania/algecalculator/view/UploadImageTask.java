/*
 * The first step of image recognition: uploads the local image file in the background with the
 * stored credentials and shows progress text in the panel's camera view. On success the returned
 * value replaces panel.imagePath and a RecognizeImageTask starts; on failure a message is shown
 * and nothing further runs.
 */
package com.altania.algecalculator.view;

import android.os.AsyncTask;

import com.altania.algecalculator.App;
import com.altania.algecalculator.api.ApiClient;

class UploadImageTask extends AsyncTask<String, Integer, String[]> {

	final ViewPanel panel;
	private final String imagePath;

	UploadImageTask(ViewPanel panel, String imagePath) {
		this.panel = panel;
		this.imagePath = imagePath;
	}

	protected String[] uploadImage(String... strings) {
		return ApiClient.uploadImage(App.userInfo.getName(),
				App.userInfo.getPassword(), imagePath);
	}

	protected void handleUploadResult(String[] result) {
		if (Integer.valueOf(result[0]) != 0) {
			panel.cameraPanel.showMessage("图片上传失败!");
		} else {
			// This has to come before RecognizeImageTask starts, because its request reads
			// panel.imagePath.
			panel.imagePath = result[1];
			RecognizeImageTask task = new RecognizeImageTask(this, imagePath);
			task.execute();
		}
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(String... params) {
		return uploadImage(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		handleUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		panel.cameraPanel.showImage(imagePath);
		panel.cameraPanel.showMessage("上传图片...");
		super.onPreExecute();
	}

}
