// Stand-in for the QQ open SDK entry point: holds the app id and hands out its token, no network.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent
{
	private final QQToken token;

	private Tencent(String appId)
	{
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	public QQToken getQQToken()
	{
		return token;
	}
}
