// Stand-in for the Weibo SDK post: text, picture and web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage
{
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
