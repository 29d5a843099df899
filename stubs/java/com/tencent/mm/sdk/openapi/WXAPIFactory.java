// Stand-in for the WeChat SDK: hands the share to the WeChat app as the device would (an Intent), no network.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * Returns a client that checks for WeChat by its package name and sends title, description and
 * link as an ACTION_SEND intent, with the thumbnail only as its size.
 */
public class WXAPIFactory
{
	static final String PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId)
	{
		return new IWXAPI()
		{
			String registeredId;

			@Override
			public boolean registerApp(String appId)
			{
				registeredId = appId;
				return true;
			}

			@Override
			public boolean isWXAppInstalled()
			{
				try
				{
					context.getPackageManager().getPackageInfo(PACKAGE, 0);
					return true;
				}
				catch (PackageManager.NameNotFoundException e)
				{
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req)
			{
				WXMediaMessage msg = req.message;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(PACKAGE);
				intent.setType("text/plain");
				intent.putExtra("scene", req.scene);
				intent.putExtra(Intent.EXTRA_SUBJECT, msg.title);
				intent.putExtra(Intent.EXTRA_TEXT, msg.description + "\n" + msg.mediaObject.webpageUrl);
				if (msg.thumb != null)
				{
					intent.putExtra("thumb_width", msg.thumb.getWidth());
					intent.putExtra("thumb_height", msg.thumb.getHeight());
				}
				if (!(context instanceof Activity))
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				try
				{
					context.startActivity(intent);
					return true;
				}
				catch (ActivityNotFoundException e)
				{
					return false;
				}
			}
		};
	}
}
