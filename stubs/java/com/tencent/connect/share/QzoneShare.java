// Stand-in for the Qzone share SDK: hands the share to the QQ app as the device would (an Intent), no network.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare
{
	public QzoneShare(Context context, QQToken token)
	{
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
	{
		QQShare.share(activity, params, listener, "qzone");
	}
}
