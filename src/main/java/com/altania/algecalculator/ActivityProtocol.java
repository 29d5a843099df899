/*
 * Shows the user agreement: a titled screen whose back button closes it and whose WebView loads a
 * bundled HTML page from the app's assets.
 */
package com.altania.algecalculator;

import android.webkit.WebView;
import android.widget.TextView;

public class ActivityProtocol extends BaseHandlerActivity
{
	WebView webView;
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_protocol);
		((TextView)this.findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.protocol));
		this.findViewById(R.id.title_back).setOnClickListener(new ProtocolCloseListener(this));
		webView = (WebView)this.findViewById(R.id.web_view);
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}
}
