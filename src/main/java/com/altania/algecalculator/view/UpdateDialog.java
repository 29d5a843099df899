package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.view.BaseDialog;

import com.altania.algecalculator.R;
import com.altania.algecalculator.util.DeviceInfo;

/**
 * Shows the installed and latest versions and lets the user download a newer one. The version
 * check starts as soon as the view is built.
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
	/** version texts and changelog */
	TextView curVersionText;
	TextView newVersionText;
	TextView changelogText;

	/** buttons of update and canceling, progress of checking */
	RelativeLayout updateLayout;
	RelativeLayout dismissLayout;
	ProgressBar progressBar;

	/** download url and file size */
	String downloadUrl;
	/**
	 * Holds the file size as text, which CheckUpdateTask sets.
	 */
	String fileSize;

	public UpdateDialog(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setLayout(R.layout.view_update);
		progressBar = (ProgressBar) this
				.findViewById(R.id.new_progress);
		curVersionText = (TextView) this
				.findViewById(R.id.cur_vs);
		newVersionText = (TextView) this
				.findViewById(R.id.new_vs);
		changelogText = (TextView) this
				.findViewById(R.id.data_scroll);
		updateLayout = (RelativeLayout) this
				.findViewById(R.id.update);
		dismissLayout = (RelativeLayout) this
				.findViewById(R.id.dismiss);

		curVersionText
				.setText("V" + DeviceInfo.getVersionName(context));

		updateLayout.setOnClickListener(this);
		dismissLayout.setOnClickListener(this);
		
		// The check runs asynchronously. downloadUrl and fileSize stay null until it returns
		// successfully.
		checkVersion();
	}

	/**
	 * opens the download dialog for the new version
	 * 
	 * @param downloadUrl
	 * @param fileSize
	 */
	public void startDownload(final String downloadUrl, final String fileSize) {
		// The download dialog's title reuses the version text shown here. This dialog closes once
		// that dialog is shown.
		new ViewDownFile(context).configure("下载：" + newVersionText.getText(), downloadUrl, fileSize).show();
		dismiss();
	}

	/**
	 * check update
	 */
	public void checkVersion() {
		CheckUpdateTask task = new CheckUpdateTask(this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update:// 更新
			// The update button only becomes visible after a newer version is found, and by then
			// both fields have been set.
			startDownload(downloadUrl, fileSize);
			break;
		case R.id.dismiss:
			dismiss();
			break;
		default:
			break;
		}
	}
}
