package com.altania.algecalculator.api;

/**
 * Receives the download progress in percent (0..100).
 */
public interface DownloadProgressCallback {
	void onProgress(int percent);
}
