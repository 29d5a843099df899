// Stand-in for the Weibo SDK text of a post.
package com.sina.weibo.sdk.api;

public class TextObject
{
	public String text;
	public String title;
}
