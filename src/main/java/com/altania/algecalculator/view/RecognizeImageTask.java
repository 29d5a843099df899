/*
 * The second step after UploadImageTask: asks the server to recognize the uploaded image and shows
 * the outcome in the panel's camera view. The request reads panel.imagePath, which UploadImageTask
 * set to the upload's returned value. The local imagePath field only feeds the preview in
 * onPreExecute.
 */
package com.altania.algecalculator.view;

import android.os.AsyncTask;

import com.altania.algecalculator.App;
import com.altania.algecalculator.api.ApiClient;

class RecognizeImageTask extends AsyncTask<String, Integer, String[]> {

	final UploadImageTask task;
	private final String imagePath;

	RecognizeImageTask(UploadImageTask task, String imagePath) {
		this.task = task;
		this.imagePath = imagePath;
	}

	protected String[] recognize(String... strings) {
		return ApiClient.recognizeImage(App.userInfo.getName(),
				App.userInfo.getPassword(), task.panel.imagePath);
	}

	protected void handleRecognizeResult(String[] result) {
		if (Integer.valueOf(result[0]) != 0) {
			// A non-zero status leaves the recognized text unshown and asks for manual input.
			task.panel.cameraPanel.showMessage("未能识别，请手动输入!");
		} else {
			task.panel.cameraPanel.showMessage("图片识图成功!");
			task.panel.cameraPanel.showTip(result[1]);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(String... params) {
		return recognize(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		handleRecognizeResult(result);
	}

	@Override
	protected void onPreExecute() {
		task.panel.cameraPanel.showImage(imagePath);
		task.panel.cameraPanel.showMessage("识图...");
		super.onPreExecute();
	}

}
