// Stand-in for the QQ share SDK: hands the share to the QQ app as the device would (an Intent), no network.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class QQShare
{
	public QQShare(Context context, QQToken token)
	{
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		share(activity, params, listener, "qq");
	}

	// Started on the UI thread of the activity; the listener hears whether an app took it.
	static void share(final Activity activity, Bundle params, final IUiListener listener, String target)
	{
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.tencent.mobileqq");
		intent.setType("image/*");
		intent.putExtra("share_to", target);
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, params.getString("summary") + "\n" + params.getString("targetUrl"));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getString("imageLocalUrl"))));
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					activity.startActivity(intent);
					listener.onComplete(null);
				}
				catch (ActivityNotFoundException e)
				{
					listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
				}
			}
		});
	}
}
