/*
 * Builds requests to the calculator server and returns each reply as a two-element array: an error
 * code string, then a payload string. Most endpoints go through parseResult, which issues a GET,
 * reads the JSON reply and falls back through several payload keys. uploadImage and askQuestion do
 * their own upload or POST but split the reply the same way. Network failures become "-102" for an
 * unknown host or "-103" for anything else, and getErrorMessage turns any code into display text.
 */
package com.altania.algecalculator.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import chen.xiaowu.pub.codec.StringCodec;

import com.altania.algecalculator.App;
import com.altania.algecalculator.R;
import com.altania.algecalculator.util.JsonUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiClient {
	public ApiClient(){
	}
	
	/**
	 * Each position must line up with the same position in R.array.remind_server_error_result,
	 * which must be at least this long. For example, -89 sits at index 15, so it shows the
	 * sixteenth string, and -104 at index 29 shows the thirtieth.
	 */
	private static final int[] ERROR_CODES = new int[] {
		0, -1, -2, -3, -4, -5, -6, -7,
		-8, -9, -10, -11, -12, -13,
		-14, -89, -90, -91, -92, -93,
		-94, -95, -96, -97,
		-99, -100, -101, -102, -103, -104
	};
	
	public static String getErrorMessage(Context context, int errorCode){
		String errorText = null;
		
		String[] errorTextArray = context.getResources().getStringArray(R.array.remind_server_error_result);
		// Linear scan for an exact match; a code not in the table leaves errorText null, and the
		// generic unknown text is used.
		for(int i = 0; i < ERROR_CODES.length; ++i){
			if(errorCode == ERROR_CODES[i]){
				errorText = errorTextArray[i];
				break;
			}
		}
		
		if(null == errorText)
			errorText = context.getResources().getString(R.string.remind_unknow);
		
		return errorText;
	}
	
	@SuppressLint("NewApi")
	public static String[] parseResult(String url){
		// Both slots start as "", so callers get empty strings rather than nulls when the request
		// fails before they are filled.
		String[] result = new String[] {"",""};
		
		try {
			String response = FileDownloader.httpGet(url);
			JSONObject content = new JSONObject(response);
			// JsonUtils.getString returns "" for a missing key or a JSON null, so the isEmpty
			// checks below form a chain: data, then num, then text, then the raw reply.
			result[0] = JsonUtils.getString(content, "error");
			result[1] = JsonUtils.getString(content, "data");
			if(result[1].isEmpty())
				result[1] = JsonUtils.getString(content, "num");
			if(result[1].isEmpty())
				result[1] = JsonUtils.getString(content, "text");
     
			// For example, the reply {"error":"0"} has none of the three keys, so result[1]
			// becomes that whole reply text.
			if(result[1].isEmpty())
				result[1] = response;			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result[0] = "-102";
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = "-103";
		}
		
		return result;
	}
	
	@SuppressLint("NewApi")
	public static String[] uploadImage(String username, String pwd, String filePath) {
		// Only the password passes through StringCodec.hash; username and filePath-derived values
		// are concatenated as given, without URL encoding.
		String url = "http://www.calc-server.example/mobile/subject/imageUpload.html?user=" + username + "&passwd=" + StringCodec.hash(pwd) +
						"&type=img_ask";
		String[] result = new String[] {"",""};
		
		try {
			String response = FileDownloader.uploadFile(filePath, url, "uploadedfile");
			JSONObject content = new JSONObject(response);
			result[0] = JsonUtils.getString(content, "error");
			// The payload key here is img_url, with the raw reply as the only fallback.
			result[1] = JsonUtils.getString(content, "img_url");
			
			if(result[1].isEmpty())
				result[1] = response;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result[0] = "-102";
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = "-103";
		}
		return result;
	}

	public static String[] register(String userName, String pwd, String verifyCode, String type) {
		String content = "user=" + userName + "&passwd=" + StringCodec.hash(pwd) + "&verifycode=" + verifyCode + "&type=" + type + "&app_type=calculate";
		// check is characters 20 to 29 of the hash of the exact content string, so any change to
		// the fields or their order changes it; the hash must be at least 30 characters long or
		// substring throws.
		String url = "http://www.calc-server.example/mobile/user/register.html?" + content + "&check=" + StringCodec.hash(content).substring(20, 30);
		String[] result = parseResult(url);
		
		return result;
	}
	
	public static String[] checkUpdate(String userName, String pwd, String appVersionCode, String appVersionName, String channel) {
		// Unlike register and login, this request carries no check parameter.
		String url = "http://www.calc-server.example/mobile/user/GetAppVersion.html?user=" + userName + "&passwd=" + StringCodec.hash(pwd) + 
						"&vCode=" + appVersionCode + "&vName=" + appVersionName + "&channel=" + channel + "&app_type=calculate";
		return parseResult(url);
	}
	
	public static String[] reportInstall(String mobile, String macAddress, String deviceId, String model, String sysName, String sysVersion, String channel, String appVersionCode, String appVersionName, 
			String sdkVersion, String screenSize) {
		// Only the model is passed through StringCodec.encode; the other values go in as given.
		String url = "http://www.calc-server.example/mobile/user/install.html?mobile=" + mobile + "&mac=" + macAddress + "&device_id=" + deviceId +
				"&model=" + StringCodec.encode(model) + "&sys=" + sysName + "&sv=" + sysVersion + "&avc=" + appVersionCode + "&avn=" + appVersionName + 
				"&ac=" + channel + "&sdk=" + sdkVersion + "&re=" + screenSize + "&app_type=calculate";
		return parseResult(url);
	}
	
	
	public static String[] login(String userName, String pwd, String mobile, String macAddress, String deviceId,
				String model, String sysName, String sysVersion, String channel, String appVersion, String sdkVersion, String resolution) {
		String content = "user=" + userName + "&passwd=" + StringCodec.hash(pwd) + "&mobile=" + mobile + "&mac=" + macAddress + "&device_id=" + deviceId + 
				"&model=" + StringCodec.encode(model) + "&sys=" + sysName + "&sv=" + sysVersion + "&av=" + appVersion + "&ac=" + channel + "&sdk=" + sdkVersion + 
				"&re=" + resolution + "&app_type=calculate";
		String url = "http://www.calc-server.example/mobile/user/login.html?" + content + "&check=" + StringCodec.hash(content).substring(20, 30);
		String[] result = parseResult(url);
		
		// An unknown-host failure whose name and raw password equal those held in App.userInfo is
		// reported as "-104" instead, so callers can tell it apart from an unknown host with other
		// credentials; App.userInfo and its fields must be non-null here.
		if(result[0].compareTo("-102") == 0 && userName.compareTo(App.userInfo.getName()) == 0 && pwd.compareTo(App.userInfo.getPassword()) == 0){
			result[0] = "-104";
		}
		
		return result;
	}
	
	@SuppressLint("NewApi")
	public static String[] askQuestion(String name, String pwd, String[] questionPair){
		String url = "http://www.calc-server.example/mobile/subject/ask.html";
		// Parameters go in a form body instead of the query string; the password is still hashed.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("username", name));
		nvps.add(new BasicNameValuePair("pwd", StringCodec.hash(pwd)));
		nvps.add(new BasicNameValuePair("question", questionPair[0]));
		Log.d("calcapp", "ques_" + questionPair[0]);
		// The id pair is sent only when the array has exactly two elements and the second is
		// non-empty; questionPair[0] must exist.
		if(2 == questionPair.length && null != questionPair[1] && !questionPair[1].isEmpty())
			nvps.add(new BasicNameValuePair("id",questionPair[1]));
		
		// Unlike parseResult, both slots start as null; if an exception is thrown before result[1]
		// is filled, it stays null.
		String[] result = new String[2];
		try {
			Log.d("calcapp", "http_in_" + url);
			String response= FileDownloader.httpPost(url, nvps);
			Log.d("calcapp", "http_out_" + response);
			JSONObject resp = new JSONObject(response);
			result[0] = JsonUtils.getString(resp, "error");
			result[1] = JsonUtils.getString(resp, "data");
		} catch (Exception e) {
			result[0] = "-103";
		}
		
		return result;
	}

	public static String[] submitSuggestion(String userName, String pwd,
			String content) {
		// The content is encoded before it is concatenated, unlike userName.
		content = StringCodec.encode(content);
		String url = "http://www.calc-server.example/mobile/user/suggest.html?user=" + userName + "&passwd=" + StringCodec.hash(pwd)
						 + "&content=" + content + "&app_type=calculate";
		return parseResult(url);
	}

	public static String[] recognizeImage(String userName, String pwd,
			String imageUrl) {
		String url = "http://www.calc-server.example/mobile/subject/imageGetTxt.html?user=" + userName + "&passwd=" + StringCodec.hash(pwd) + "&img_url=" + imageUrl;
		String[] result = parseResult(url);
		// log without the credentials
		Log.d("test", "imageGetTxt.html?img_url=" + imageUrl);
		return result;
	}
}
