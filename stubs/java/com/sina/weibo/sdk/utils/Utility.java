// Stand-in for the Weibo SDK utilities: only the GUID maker.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility
{
	public static String generateGUID()
	{
		return UUID.randomUUID().toString();
	}
}
