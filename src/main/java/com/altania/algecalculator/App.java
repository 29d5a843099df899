/*
 * Application object that holds app-wide static state and loads it at startup. onCreate stores the
 * instance, then initData builds the history list and database, prepares storage directories,
 * reads saved questions, user profile and formula history, and starts a background thread for the
 * share image. The static load and save methods all go through instance and one preferences file,
 * so they only work after onCreate has run. Per-user fields are stored under keys prefixed with
 * the user name.
 */
package com.altania.algecalculator;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.image.ImageStore;
import chen.xiaowu.pub.text.StringUtil;

import com.altania.algecalculator.db.HistoryDatabase;
import com.altania.algecalculator.util.PathConfig;
import com.altania.algecalculator.util.Question;
import com.altania.algecalculator.util.UserInfo;
import com.altania.algecalculator.service.ServiceMessage;
import com.altania.formula.math_edit.util.Dimens;
import com.altania.formula.math_edit.util.FormulaMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//程序参数、方法上下文对象
public class App extends Application
{
	//当前用户的信息
	public static UserInfo userInfo = new UserInfo("");
	/**
	 * Set in onCreate; the static preferences methods read it and would throw a
	 * NullPointerException if called earlier.
	 */
	static App instance = null;
	
	public static Boolean firstUsed = false;
	public static String appVersion = "1.0";
	/**
	 * Formula zoom factor: loaded from preferences, applied to FormulaMetrics, and written back by
	 * saveZoomScale and saveUser.
	 */
	public static double zoomScale = 1;
	public static Bitmap defaultImage = null;
	
	/**
	 * Saved questions loaded from the database; null until initData creates the list.
	 */
	public static ArrayList<Question> historyItems;
	/**
	 * Formula history strings, stored as one joined preference value.
	 */
	public static ArrayList<String> historyStrings = new ArrayList<String>();
	public static boolean dataLoaded = false;
	
	public static HistoryDatabase dbHelper;
	
	/**
	 * Keeps user names each wrapped by a marker string. Example: an empty list and user a give
	 * marker+a+marker; adding b appends b+marker, and adding a again leaves the list unchanged
	 * because the wrapped name is already present.
	 */
	@SuppressLint("NewApi")
	private static String appendUser(String userList,String user)
	{
		if(userList == null || userList.isEmpty())
			userList = "用户"+user+"用户";
		else if(userList.indexOf("用户"+user+"用户") == -1)
			userList = userList+user+"用户";
		return userList;
	}
	
	@SuppressLint("NewApi")
	public static void loadHistory()
	{
		SharedPreferences shares = instance.getSharedPreferences("sharedataname", MODE_PRIVATE);
		if(shares != null)
		{
			// Clears and refills historyStrings from the joined value, skipping empty pieces.
			String [] hiss = StringUtil.split(shares.getString("penalhistory", ""),"split_split");
			if(historyStrings!=null)
			{
				historyStrings.clear();
				for(int i=0;i<hiss.length;i++)
					if(!hiss[i].isEmpty())
						historyStrings.add(hiss[i]);
				// With fewer than five stored entries, five sample formulas are appended, so two
				// stored entries end up as seven.
				if(historyStrings.size() < 5)
				{
					historyStrings.add("x+1=0");
					historyStrings.add("\\frac{1}{x}+1=0");
					historyStrings.add("\\frac{1}{x}+x=0");
					historyStrings.add("{x}^{2}+2x+1");
					historyStrings.add("{x}^{2}-2x+1");
				}
			}
		}
	}
	
	@SuppressLint("NewApi")
	public static void loadUser(String prefix)
	{
		SharedPreferences shares = instance.getSharedPreferences("sharedataname", MODE_PRIVATE);
		if(shares != null)
		{
			// Version, zoom scale and first-use flag are global keys; only the profile fields
			// below use the prefix.
			appVersion = shares.getString("app_vs", "1.0");
			zoomScale = shares.getFloat("penalzoomscale", 1);
			firstUsed = shares.getBoolean("if_first_used", true);
			FormulaMetrics.setScale(zoomScale);
			
			// A null or empty prefix falls back to the last saved user, so loadUser(null) reloads
			// whoever saveUser wrote last.
			if(prefix==null || prefix.isEmpty())
				prefix = shares.getString("last_user", "");
			
			// Missing keys yield empty strings or zero counts.
			userInfo.setName(shares.getString(prefix+"username", ""));
			userInfo.setBirthday(shares.getString(prefix+"born", ""));
			userInfo.setPassword(shares.getString(prefix+"userpassword", ""));
			userInfo.setIconUrl(shares.getString(prefix+"icon", ""));
			userInfo.setNickname(shares.getString(prefix+"nickname", ""));
			userInfo.setMobile(shares.getString(prefix+"phonenum", ""));
			userInfo.setSignature(shares.getString(prefix+"signature", ""));
			userInfo.setSex(shares.getString(prefix+"sex", ""));
			userInfo.setAskNum(shares.getInt(prefix+"ask_num", 0));
			userInfo.setAnswerNum(shares.getInt(prefix+"answer_num", 0));
			userInfo.setBestAnswerNum(shares.getInt(prefix+"bestanswer_num", 0));
			userInfo.setFavorNum(shares.getInt(prefix+"favor_num", 0));
		}
	}
	
	public static void saveUser()
	{
		SharedPreferences shares = instance.getSharedPreferences("sharedataname", MODE_PRIVATE);
		if(shares != null)
		{
			SharedPreferences.Editor edit = shares.edit();
			// The user name is the key prefix, so a changed name stores the profile under new
			// keys; last_user records it for the next loadUser.
			String prefix = userInfo.getName();
			String userList = shares.getString("all_user", "");
			edit.putString("last_user", prefix);
			
			edit.putFloat("penalzoomscale", (float)zoomScale);
			edit.putBoolean("if_first_used", firstUsed);
			// The name is added to the all_user list only if it is not already there.
			edit.putString("all_user", appendUser(userList, prefix));
			edit.putString(prefix+"username", userInfo.getName());
			edit.putString(prefix+"born", userInfo.getBirthday());
			edit.putString(prefix+"userpassword", userInfo.getPassword());
			edit.putString(prefix+"icon", userInfo.getIconUrl());
			edit.putString(prefix+"nickname", userInfo.getNickname());
			edit.putString(prefix+"phonenum", userInfo.getMobile());
			edit.putString(prefix+"signature", userInfo.getSignature());
			edit.putString(prefix+"sex", userInfo.getSex());
			edit.putInt(prefix+"ask_num", userInfo.getAskNum());
			edit.putInt(prefix+"answer_num", userInfo.getAnswerNum());
			edit.putInt(prefix+"favor_num", userInfo.getFavorNum());
			edit.putInt(prefix+"bestanswer_num", userInfo.getBestAnswerNum());
			
			// commit writes synchronously and returns only after the file is written.
			edit.commit();
		}
	}
	
	public static void saveHistory()
	{
		SharedPreferences shares = instance.getSharedPreferences("sharedataname", MODE_PRIVATE);
		if(shares != null)
		{
			SharedPreferences.Editor edit = shares.edit();
			// Each entry is followed by the separator, so a trailing separator always ends the
			// value; loadHistory skips empty pieces when reading it back.
			String tmpStr = "";
			for(int i=0;i<historyStrings.size();i++)
				tmpStr+=historyStrings.get(i)+"split_split";
			edit.putString("penalhistory", tmpStr);
			edit.commit();
		}
	}
	
	public static void saveZoomScale()
	{
		SharedPreferences shares = instance.getSharedPreferences("sharedataname", MODE_PRIVATE);
		if(shares != null)
		{
			SharedPreferences.Editor edit = shares.edit();
			// Writes only the zoom scale and leaves user and history keys unchanged.
			edit.putFloat("penalzoomscale", (float)zoomScale);
			edit.commit();
		}
	}
	
	/**
	 * Order matters: historyItems and dbHelper must exist before loadDbItems, and the PathConfig
	 * paths are set before the share image is saved.
	 */
	private void initData()
	{
		historyItems = new ArrayList<Question>();
		dbHelper = new HistoryDatabase(instance, "DbAlgecal");
		
		initDirs();
		loadDbItems();
		loadUser(null);
		loadHistory();
		// Starts a thread and returns at once; the rest of onCreate does not wait for it.
		saveShareImage();
	}
	
	//加载本地存储的提问列表
	private void loadDbItems()
	{
		// A null result from the database leaves the list empty.
		List<Question> questions = dbHelper.findAll();
		if(questions!=null)
			historyItems.addAll(questions);
	}
	
	private void initDirs()
	{
		File appRoot;
		// Uses the app's external files directory when storage is mounted and that directory is
		// available, otherwise internal storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			appRoot = this.getExternalFilesDir(null);
			if(appRoot == null)
				appRoot = this.getFilesDir();
		}
		else
			appRoot = this.getFilesDir();
		
		// Each path ends with a slash so callers can append a file name directly.
		PathConfig.htmlPath = appRoot.getPath()+"/"+"html"+"/";
		PathConfig.imgPath = appRoot.getPath()+"/"+"img"+"/";
		PathConfig.systemPath =  appRoot.getPath()+"/"+"system"+"/";
		
		File sub;
		sub = new File(PathConfig.htmlPath);
		if(!sub.exists())
			sub.mkdirs();
		sub = new File(PathConfig.imgPath);
		if(!sub.exists())
			sub.mkdirs();
		sub = new File(PathConfig.systemPath);
		if(!sub.exists())
			sub.mkdirs();
		
		// The default image is scaled to the formula image dimensions and saved into the image
		// directory.
		defaultImage = BitmapUtil.scaleBitmap(BitmapUtil.drawableToBitmap(this.getResources().getDrawable(R.drawable.def_img_box)), (int)Dimens.imageWidth, (int)Dimens.imageHeight);
		ImageStore.save(PathConfig.imgPath, defaultImage);
	}
	
	private void saveShareImage()
	{
		Thread thread = new Thread(new ShareImageRunnable(this));
		thread.start();
	}
	
	@Override 
	public void onCreate() 
	{ 
		// instance must be set before initData, since loadUser and loadHistory read preferences
		// through it.
		instance = this;
		initData();
		// The message service is started after all data has been loaded.
		this.startService(new Intent(this, ServiceMessage.class));
		super.onCreate(); 
	}
}
