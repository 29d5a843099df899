// Stand-in for the Weibo SDK client interface.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI
{
	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
