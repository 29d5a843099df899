/*
 * A dialog that shows a round progress bar while a DownloadApkTask runs. initView inflates the
 * layout and finds its views. configure sets the title, stores the url and size, and starts the
 * task at once. Tapping the dismiss area closes the dialog.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.view.ViewRoundProgressBar;
import chen.xiaowu.pub.view.BaseDialog;

import com.altania.algecalculator.R;

public class ViewDownFile extends BaseDialog implements View.OnClickListener{

	public ViewDownFile(Context context) {
		super(context);
	}

	ViewRoundProgressBar progressBar;
	TextView titleText;
	RelativeLayout dismissLayout;
	String url;
	String fileSize;
	
	/**
	 * Call this only after init, which sets titleText. url and fileSize have to be stored before
	 * startDownload reads them. It returns this for chaining.
	 */
	public ViewDownFile configure(String title, String url, String fileSize){
		titleText.setText(title);
		this.url = url;
		this.fileSize = fileSize;
		this.startDownload();
		return this;
	}

	@Override
	public void initView() {
		setLayout(R.layout.view_downfile);
		progressBar = (ViewRoundProgressBar)this.findViewById(R.id.round_progress_bar);
		titleText = (TextView)this.findViewById(R.id.show_title);

		dismissLayout = (RelativeLayout)this.findViewById(R.id.dismiss);
		dismissLayout.setOnClickListener(this);
	}

	public void startDownload(){
		// Each call builds a new task that gets this dialog as its argument, so calling configure
		// twice starts two downloads.
		DownloadApkTask task = new DownloadApkTask(this);
		task.execute(url, fileSize);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the dismiss area is registered in initView, so any other id falls to the default
		// case and is ignored.
		case R.id.dismiss:
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
