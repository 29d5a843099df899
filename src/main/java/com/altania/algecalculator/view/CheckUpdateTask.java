/*
 * Runs the update check for an UpdateDialog. The background step calls ApiClient.checkUpdate with
 * the stored credentials and this install's version code, version name and channel, and the
 * main-thread step writes the reply into the dialog's fields and views. result[0] is a status code
 * where 0 means success, and result[1] is the version data parsed by AppInfo.
 */
package com.altania.algecalculator.view;

import android.os.AsyncTask;
import android.view.View;

import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.algecalculator.api.ApiClient;
import com.altania.algecalculator.util.AppInfo;
import com.altania.algecalculator.util.DeviceInfo;
import com.altania.formula.math_edit.util.MessageUtil;

class CheckUpdateTask extends AsyncTask<Integer, Integer, String[]> {

	final UpdateDialog owner;

	CheckUpdateTask(UpdateDialog d) {
		owner = d;
	}

	protected String[] requestVersion(Integer... params) {
		return ApiClient.checkUpdate(App.userInfo.getName(),
				App.userInfo.getPassword(), DeviceInfo.getVersionCode(owner.context)
						+ "", DeviceInfo.getVersionName(owner.context), DeviceInfo
						.getChannelName(owner.context));
	}

	protected void handleVersionResult(String[] result) {
		// The dialog's downloadUrl and fileSize are filled only in this branch and stay null
		// otherwise.
		if (Integer.valueOf(result[0]) == 0) {
			AppInfo update = new AppInfo(result[1]);
			owner.downloadUrl = update.getDownUrl();
			owner.fileSize = "" + update.getFileSize();

			owner.newVersionText.setText("V" + update.getVersion());
			owner.newVersionText.setVisibility(View.VISIBLE);
			// Compared part by part as numbers, so "1.10" is newer than "1.9".
			if (compareVersion(update.getVersion(),
					DeviceInfo.getVersionName(owner.context)) > 0) {
				owner.updateLayout.setVisibility(View.VISIBLE);
				owner.changelogText.setText(update.getIntro());
			}else{
				MessageUtil.showToast(owner.context, owner.context.getResources().getString(R.string.remind_app_vs_is_new));
				owner.changelogText.setText(owner.context.getResources().getString(R.string.remind_app_vs_is_new));
			}
			owner.changelogText.setVisibility(View.VISIBLE);
		} else {
			// A non-zero status shows its mapped error text both in the changelog view and as a
			// toast.
			owner.changelogText.setVisibility(View.VISIBLE);
			owner.changelogText.setText(ApiClient.getErrorMessage(owner.context,
					Integer.valueOf(result[0])));
			MessageUtil.showToast(
					owner.context,
					ApiClient.getErrorMessage(owner.context,
							Integer.valueOf(result[0])));
		}
		// The progress bar is hidden in both branches once the reply has been handled.
		owner.progressBar.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	/** Compares dotted versions part by part, a longer number being the larger; a missing part is 0. */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// Example: "1.10" against "1.9" compares "10" with "9"; lengths 2 and 1 give 1, so the
			// first is newer. Parts of equal length fall back to string order, which matches
			// numeric order for plain digits.
			int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
			if (d != 0)
				return d;
		}
		// All parts matched, with missing ones counted as "0", so "1.2" and "1.2.0" compare as 0.
		return 0;
	}

	@Override
	protected String[] doInBackground(Integer... params) {
		return requestVersion(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		handleVersionResult(result);
	}

}
