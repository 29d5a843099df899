// Stand-in for the QQ open SDK token: only the app id.
package com.tencent.connect.auth;

public class QQToken
{
	public final String appId;

	public QQToken(String appId)
	{
		this.appId = appId;
	}
}
