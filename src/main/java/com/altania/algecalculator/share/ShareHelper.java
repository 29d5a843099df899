/*
 * Builds share requests for WeChat chats and timeline, QQ, Qzone and Weibo from one set of
 * defaults, replacing null text, link or image arguments with the static app values. WeChat and
 * Weibo requests are sent on the calling thread and resent once with the default image as
 * thumbnail if the SDK reports failure. QQ and Qzone bundles are handed each to a new thread
 * through QqShareRunnable or QzoneShareRunnable. The Tencent and WeChat clients are made in the
 * constructor, while the QQ, Qzone and Weibo share objects are made on first use and then reused.
 */
package com.altania.algecalculator.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import chen.xiaowu.pub.image.BitmapUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.altania.algecalculator.util.PathConfig;
import com.altania.formula.math_edit.util.MessageUtil;

import java.util.ArrayList;

public class ShareHelper  implements IWeiboHandler.Response
{
	public static String appUrl =  "http://www.app-site.example/about/app_calculate.html"; 
	public static String appTitle = "代数计算器";
	public static String appName = "代数计算器";
	public static String appDescription = "\"神器\"-秒解表达式的代数计算器";
	/**
	 * Default image for every share; ShareImageRunnable writes the share_img drawable to this
	 * path, and the retry paths decode it as the fallback thumbnail.
	 */
	public static String appImagePath = PathConfig.imgPath+"ic.jpg";
	public static String appDownloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.altania.algecalculator";
	
	private final String qqAppId = "YOUR_QQ_APP_ID";
	
	IWeiboShareAPI weiboApi;
	
	/**
	 * Must be an Activity whenever QQ or Qzone shares are used, because their runnables cast it to
	 * Activity.
	 */
	Context context = null;
	public Tencent tencent = null;
	/**
	 * Built from tencent's token by the first shareToQzone or shareToQQ call and reused after
	 * that.
	 */
	QzoneShare qzoneShare = null;
	QQShare qqShare = null;
	
	private IWXAPI wxApi;
	
	static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set to 1 by the QQ and Qzone share methods before being written into their bundles as
	 * req_type.
	 */
	private int reqType = -1;
	/**
	 * Sent as the QQ bundle's cflag value; nothing here changes it.
	 */
	private int compatFlag = 0;
	
	public  ShareHelper(Context context)
	{
		this.context = context;
		
		// Registers the WeChat app id through a throwaway client first, then again through the
		// wxApi client this instance keeps for sending.
		registerWxApp(this.context);
	
		wxApi = WXAPIFactory.createWXAPI(this.context, WX_APP_ID);
		wxApi.registerApp(WX_APP_ID);

		// Tencent.createInstance receives the application context, while the share objects built
		// later receive the context itself.
		tencent = Tencent.createInstance(qqAppId, this.context.getApplicationContext());
	}
	
	private String makeTransaction(final String type)  
	{    
	     // Appends the current time in milliseconds to the type, so type "webpage" at time 1234
	     // gives "webpage1234"; a null type gives only the digits.
	     return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();    
	}  

	
	public static void registerWxApp(Context context)
	{
		// Static so WeChat registration can run without a ShareHelper instance; the client it
		// creates is not kept.
		WXAPIFactory.createWXAPI(context, null).registerApp(WX_APP_ID);
	}
	
	
	private void startQQShare(Bundle bundle)
	{
		// Each QQ share runs on its own new thread, which is neither reused nor joined.
		new Thread(new QqShareRunnable(this, bundle)).start();		
	}
	
	private void startQzoneShare(Bundle bundle)
	{
		new Thread(new QzoneShareRunnable(this, bundle)).start();
	}
	
	
	/**
	 * Shares a webpage card to a WeChat chat; if WeChat is not installed it only shows a toast.
	 */
	public void shareWebpageToSession(String title, String description, String url, String imagePath)
	{
		 if(!wxApi.isWXAppInstalled())
		 {
			 MessageUtil.showToast(context, "您没有安装微信!");
		 }
		 else
		 {
			 WXWebpageObject webpage = new WXWebpageObject();
			 webpage.webpageUrl = appDownloadUrl;
			 
			 WXMediaMessage msg = new WXMediaMessage(webpage);
			 msg.title = title == null ? appTitle : title;
			 msg.description  = description == null ? appDescription : description;
			 
			 
			 imagePath = imagePath == null ? appImagePath : imagePath; 
			 // The thumbnail is the decoded chosen image, which is the default file when imagePath
			 // is null.
			 Bitmap thumb = BitmapUtil.decodeFile(imagePath);
			 
			 msg.setThumbImage(thumb);

			 SendMessageToWX.Req req = new SendMessageToWX.Req();
			 req.transaction = makeTransaction("webpage");
			 req.message = msg;
             req.scene = SendMessageToWX.Req.WXSceneSession;
	         
             boolean ret = wxApi.sendReq(req);
             
             // When sendReq returns false, the same message is resent once with the default image
             // as thumbnail, in a new request with a new transaction id.
             if(!ret)
             {
            	 // retry with the default thumbnail
            	 msg.setThumbImage(BitmapUtil.decodeFile(appImagePath));
            	 
            	 req = new SendMessageToWX.Req();
    			 req.transaction = makeTransaction("webpage");
    			 req.message = msg;
                 req.scene = SendMessageToWX.Req.WXSceneSession;
            	 
            	 ret = wxApi.sendReq(req);
             }
		 }
	}
	
	
	/**
	 * Same steps as shareWebpageToSession, differing only in targeting the WeChat timeline scene.
	 */
	@SuppressLint("NewApi")
	public void shareWebpageToTimeline(String title, String description, String url, String imagePath)
	{
		 if(!wxApi.isWXAppInstalled())
		 {
			 MessageUtil.showToast(context, "您没有安装微信!");
		 }
		 else
		 {
			 WXWebpageObject webpage = new WXWebpageObject();
			 webpage.webpageUrl = appDownloadUrl;
			 
			 WXMediaMessage msg = new WXMediaMessage(webpage);
			 msg.title = title == null ? appTitle : title;
			 msg.description  = description == null ? appDescription : description;
			 
			 
			 imagePath = imagePath == null ? appImagePath : imagePath; 
			 Bitmap thumb = BitmapUtil.decodeFile(imagePath);
			 
			 msg.setThumbImage(thumb);

			 SendMessageToWX.Req req = new SendMessageToWX.Req();
			 req.transaction = makeTransaction("webpage");
			 req.message = msg;
             req.scene = SendMessageToWX.Req.WXSceneTimeline;
	         
             boolean ret = wxApi.sendReq(req);
             
             if(!ret)
             {
            	 // retry with the default thumbnail
            	 msg.setThumbImage(BitmapUtil.decodeFile(appImagePath));
            	 
            	 req = new SendMessageToWX.Req();
    			 req.transaction = makeTransaction("webpage");
    			 req.message = msg;
                 req.scene = SendMessageToWX.Req.WXSceneTimeline;
            	 
            	 ret = wxApi.sendReq(req);
             }
		 }
	}
	
	public void shareToQzone(String title, String description, String url, String imagePath)
	{
		if(qzoneShare == null)
		{
			// Built on first use from tencent's current token and kept for later Qzone shares.
			qzoneShare = new QzoneShare(context, tencent.getQQToken());
		}
		
		reqType = 1;
		
		Bundle bundle = new Bundle();
		bundle.putString("title", title == null ? appTitle : title );
		bundle.putString("summary", description == null ? appDescription : description);
		// The image path is sent both as imageLocalUrl and as the single entry of the imageUrl
		// list.
		bundle.putString("imageLocalUrl", imagePath == null ? appImagePath : imagePath);
		bundle.putString("appName" , appName);
		bundle.putInt("req_type", reqType);
		bundle.putString("targetUrl", url == null ? appUrl : url);

		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imagePath == null ? appImagePath : imagePath);
		
		bundle.putStringArrayList("imageUrl", imageUrls);
		 
		// The bundle goes to a new thread, so this method returns without waiting for the SDK
		// call.
		startQzoneShare(bundle);

	}
	
	
	/**
	 * Builds the QQ bundle like shareToQzone, adding cflag and leaving out the imageUrl list.
	 */
	public void shareToQQ(String title, String description, String url, String imagePath)
	{
		if(qqShare == null)
		{
			qqShare = new QQShare(context, tencent.getQQToken());
		}
		
		reqType = 1;
		
		Bundle bundle = new Bundle();
		bundle.putString("title", title == null ? appTitle : title);
		bundle.putString("summary", description == null ? appDescription : description);
		bundle.putString("targetUrl", url == null ? appUrl : url);
		bundle.putString("imageLocalUrl", imagePath == null ? appImagePath : imagePath);
		bundle.putString("appName", appName);
		bundle.putInt("req_type", reqType);
		bundle.putInt("cflag", compatFlag);
		
		startQQShare(bundle);
	}
	
    public void shareToWeibo(String title, String description, String url, String imagePath)
    {
		// The Weibo API is created and registered once, on the first Weibo share.
		if(weiboApi == null)
		{
			weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
			weiboApi.registerApp();
		}
		
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		
		TextObject textObject = new TextObject();
		textObject.text = description != null ? description : appDescription;
		textObject.title = title != null ? title : appTitle;
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		// The chosen image is decoded twice: once as the message's image and once as the webpage
		// object's thumbnail.
		Bitmap bitmap = BitmapUtil.decodeFile(imagePath != null ? imagePath : appImagePath);
		imageObject.setImageObject(bitmap);
		weiboMessage.imageObject = imageObject;
		
		WebpageObject main = new WebpageObject();
		main.identify = Utility.generateGUID();  
		main.title = title == null ? appTitle : title;  
		main.description = description != null ? description : appDescription; 
		main.setThumbImage(BitmapUtil.decodeFile(imagePath == null ? appImagePath : imagePath));
		main.actionUrl = url == null ? appUrl : url;
		main.defaultText = description == null ? appDescription : description;
		
		weiboMessage.mediaObject = main;
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
		
		boolean ret = weiboApi.sendRequest(request);
		
		
		// The retry only swaps the webpage thumbnail for the default image; the text and image
		// objects stay as first built, and the new request gets a new millisecond transaction.
		if(!ret)
		{
			// retry with the default thumbnail
			main.setThumbImage(BitmapUtil.decodeFile(appImagePath));
			weiboMessage.mediaObject = main;
			
			request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
	        request.multiMessage = weiboMessage;
			
	        weiboApi.sendRequest(request);
		}
    }


	@Override
	public void onResponse(BaseResponse response)
	{
	}
}
