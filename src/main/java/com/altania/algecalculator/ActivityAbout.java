/*
 * About screen that sets the title, wires back to close it, shows the version prefixed with V
 * (version 1.2 reads V1.2), and opens the protocol page through OpenProtocolClickListener.
 */
package com.altania.algecalculator;

import android.widget.TextView;

import com.altania.algecalculator.util.DeviceInfo;

public class ActivityAbout extends BaseHandlerActivity
{
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_about);
		((TextView)this.findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.about));
		this.findViewById(R.id.title_back).setOnClickListener(new AboutBackListener(this));
		((TextView)this.findViewById(R.id.about_vs)).setText("V"+DeviceInfo.getVersionName(this));
		this.findViewById(R.id.to_protocol).setOnClickListener(new OpenProtocolClickListener(this));
	}
}
