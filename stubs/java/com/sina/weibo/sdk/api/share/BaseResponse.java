// Stand-in for the Weibo SDK answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse
{
}
