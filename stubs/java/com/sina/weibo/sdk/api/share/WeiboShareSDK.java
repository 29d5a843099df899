// Stand-in for the Weibo share SDK: hands the share to the Weibo app as the device would (an Intent), no network.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Returns a client whose sendRequest hands title, text and link to the Weibo app as an ACTION_SEND
 * intent, with the picture only as its size.
 */
public class WeiboShareSDK
{
	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey)
	{
		return new IWeiboShareAPI()
		{
			boolean registered;

			@Override
			public boolean registerApp()
			{
				registered = true;
				return true;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request)
			{
				WeiboMultiMessage msg = request.multiMessage;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage("com.sina.weibo");
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, msg.textObject.title);
				intent.putExtra(Intent.EXTRA_TEXT, msg.textObject.text + "\n" + msg.mediaObject.actionUrl);
				if (msg.imageObject.image != null)
				{
					intent.putExtra("image_width", msg.imageObject.image.getWidth());
					intent.putExtra("image_height", msg.imageObject.image.getHeight());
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
