// Stand-in for the WeChat SDK message: title, description, linked page and thumbnail.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage
{
	public String title;
	public String description;
	public WXWebpageObject mediaObject;
	public Bitmap thumb;

	public WXMediaMessage(WXWebpageObject mediaObject)
	{
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb)
	{
		this.thumb = thumb;
	}
}
