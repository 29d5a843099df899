/*
 * Reads device and app attributes lazily and keeps each in a static field. A null or zero field
 * means the value has not been loaded, so later calls return the first value found without
 * querying the system again. getUniqueId combines these, taking the phone number first, then the
 * MAC address, then the device id. The screen dimensions are loaded together by initScreenSize.
 */
package com.altania.algecalculator.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.altania.algecalculator.R;

public class DeviceInfo {
	private static String deviceId = null;
	private static String versionName = null;
	private static String phoneNumber = null;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static String macAddress = null;
	private static String model = null;
	private static String tag = "A";
	private static String osVersion = null;
	private static int versionCode = 0;
	private static String cacheText = "";
	private static String sdkVersion = null;
	private static String channel = null;
	
	public static String getModel() {
		if(null == model) {
			model = android.os.Build.MODEL;
		}
		
		return model;
	}
	
	/**
	 * The prefix tells which source was used; for example, MAC aa:bb:cc:dd:ee:ff with no phone
	 * number gives "Mac_aabbccddeeff_".
	 */
	public static String getUniqueId(Context context) {
		String phone = getPhoneNumber(context);
		if(TextUtils.isEmpty(phone)) {
			String mac = getMacAddress(context);
			if(TextUtils.isEmpty(mac))
				return getDeviceId(context) + "_";
			else
				return "Mac_" + mac.replace(":", "") + "_";
		} else
			return "Mn_" + phone + "_";
	}
	
	public static String getTag() {
		return tag;
	}
	
	/**
	 * Falls back from the telephony id to the SIM serial to ANDROID_ID, tagging each with AA_, AB_
	 * or AC_ respectively.
	 */
	public static String getDeviceId(Context context) {
		if(null == deviceId) {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = telephonyManager.getDeviceId();
			if(!TextUtils.isEmpty(id)) {
				deviceId = "AA_" + id;
				return deviceId;
			}
			id = telephonyManager.getSimSerialNumber();
			if(!TextUtils.isEmpty(id)) {
				deviceId = "AB_" + id;
				return deviceId;
			} 
			// Concatenating with "" turns a null ANDROID_ID into the text "null", so deviceId is
			// never left null here.
			id = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			deviceId = "AC_" + id;
			return deviceId;
		}
		
		return deviceId;
	}
	
	public static String getOsVersion() {
		if(null == osVersion)
			osVersion = android.os.Build.VERSION.RELEASE;
		
		return osVersion;
	}
	
	public static String getChannel(Context context) {
		if(null == channel)
			channel = context.getResources().getString(R.string.channel);
		
		return channel;
	}
	
	public static String getSdkVersion() {
		if(null == sdkVersion)
			sdkVersion = "" + android.os.Build.VERSION.SDK_INT;
		
		return sdkVersion;
	}
	
	public static String getPhoneNumber(Context context) {
		if(null == phoneNumber) {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// With no line number, "" is returned without caching, so the next call asks the
			// telephony service again.
			if(null == telephonyManager.getLine1Number())
				return "";
			phoneNumber = "" + telephonyManager.getLine1Number();
			
			// Strips a +86 or +086 prefix, so "+8613912345678" becomes "13912345678".
			if(phoneNumber.startsWith("+86"))
				phoneNumber = phoneNumber.substring(3);
			else if(phoneNumber.startsWith("+086"))
				phoneNumber =  phoneNumber.substring(4);
		}			
		
		return phoneNumber;
	}
	
	public static int getVersionCode(Context context) {
		// Zero is the not-loaded sentinel, so a failed package lookup leaves it at 0 and the
		// lookup is repeated on the next call.
		if(versionCode == 0) {
			String packageName = context.getPackageName();
			int code = 0;
			try {
				code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
			versionCode = code;
		} 
		
		return versionCode;
	}
	
	public static String getVersionName(Context context) {
		if(null == versionName) {
			String packageName = context.getPackageName();
			String name = "";
			try {
				name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// A failed lookup caches "", which is not retried; only a null versionName from the
			// package info causes another lookup.
			versionName = name;
		} 
		
		return versionName;
	}
	
	public static String getMacAddress(Context context) {
		if(null == macAddress) {
			// Setting "" first means a missing WifiManager is cached and not retried; a null MAC
			// from the connection info leaves the field null, so the next call tries again.
			macAddress = "";
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if(null != wifi)
				macAddress = wifi.getConnectionInfo().getMacAddress();
		}
		
		return macAddress;
	}
	
	public static String getScreenSize(Context context) {
		if(screenWidth == 0)
			initScreenSize(context);
		
		// Height comes first; for example, a 1080-wide, 1920-tall display gives "1920x1080".
		return "" + screenHeight + "x" + screenWidth;
	}
	
	public static int getScreenWidth(Context context) {
		if(screenWidth == 0)
			initScreenSize(context);
		
		return screenWidth;
	}

	
	
	public static int getScreenHeight(Context context) {
		if(screenHeight == 0)
			initScreenSize(context);
		
		return screenHeight;
	}
	
	/**
	 * Shares the channel field with getChannel, so whichever runs first loads it for both.
	 */
	public static String getChannelName(Context context) {
		if(null == channel)
			channel = context.getResources().getString(R.string.channel);
		
		return channel;
	}
	
	
	/**
	 * Loads width and height together, so a check on either one being zero fills both.
	 */
	private static void initScreenSize(Context context) {
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
}
