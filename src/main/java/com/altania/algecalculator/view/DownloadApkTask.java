/*
 * Downloads the update package off the main thread and checks it against the installed app. Back
 * on the main thread it either launches the installer or shows a failure toast, then closes the
 * ViewDownFile dialog. Download progress flows through a DownloadProgressListener to the dialog's
 * progress bar.
 */
package com.altania.algecalculator.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.altania.algecalculator.api.FileDownloader;
import com.altania.algecalculator.util.PathConfig;
import com.altania.formula.math_edit.util.MessageUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Downloads the update package into PathConfig.systemPath as "altania.apk" and hands it to the package
 * installer. The result is 0 on success and 1 on failure.
 */
class DownloadApkTask extends AsyncTask<String, Integer, Integer> {

	final ViewDownFile owner;

	DownloadApkTask(ViewDownFile owner) {
		this.owner = owner;
	}

	protected Integer downloadApk(String... strings) {
		// strings[0] is the download URL and strings[1] is parsed as an integer for the
		// downloader; a non-numeric value throws NumberFormatException.
		boolean success = FileDownloader.download(strings[0], PathConfig.systemPath,
				"altania.apk", new DownloadProgressListener(this), Integer
						.valueOf(strings[1]));
		if (success) {
			// A finished download still counts as a failure unless the saved file passes the
			// package check below.
			success = matchesInstalledPackage(new File(PathConfig.systemPath + "altania.apk"));
		}
		return success ? 0 : 1;
	}

	/**
	 * Accepts the archive only when it parses, carries at least one signature and declares this
	 * app's package name, and when its signature array equals the installed app's element by
	 * element and in the same order.
	 */
	private boolean matchesInstalledPackage(File apk) {
		PackageManager pm = owner.context.getPackageManager();
		String packageName = owner.context.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package cannot be looked up, the archive is rejected.
			return false;
		}
	}

	protected void onDownloadResult(Integer result) {
		if (result.compareTo(0) == 0) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(
					Uri.fromFile(new File(PathConfig.systemPath + "altania.apk")),
					"application/vnd.android.package-archive");
			owner.context.startActivity(i);

		} else {
			MessageUtil.showToast(owner.context, "下载失败!");
		}
		// The dialog is dismissed after both success and failure.
		owner.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(String... params) {
		return downloadApk(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onDownloadResult(result);
	}

}
