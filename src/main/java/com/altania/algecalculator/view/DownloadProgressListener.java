/*
 * Forwards download progress values to the progress bar of the dialog that owns the
 * DownloadApkTask.
 */
package com.altania.algecalculator.view;

import com.altania.algecalculator.api.DownloadProgressCallback;

class DownloadProgressListener implements DownloadProgressCallback {
	@Override
	public void onProgress(int progress) {
		// Nothing is updated when that dialog has no progress bar.
		if (task.owner.progressBar != null)
			task.owner.progressBar.setProgress(progress);
	}

	final DownloadApkTask task;

	DownloadProgressListener(DownloadApkTask task) {
		this.task = task;
	}

}
