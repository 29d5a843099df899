package com.altania.algecalculator.util;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	String name;
	String version;
	String intro;
	String refreshTime;
	String downUrl;
	int fileSize;
    
	public AppInfo(String text){
		name = "";
		version = "";
		intro = "";
		refreshTime = "";
		downUrl = "";
		fileSize = 0;
		
		JSONObject content = null;
		try {
			content = new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
		return;	
		}
		setName(JsonUtils.getString(content, "name"));
		setVersion(JsonUtils.getString(content, "version"));
		setIntro(JsonUtils.getString(content, "intro"));
		setRefreshTime(JsonUtils.getString(content, "refresh_time"));
		setDownUrl(JsonUtils.getString(content, "down_url"));
		setFileSize(JsonUtils.getInt(content, "fsize"));
		

	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the downUrl
	 */
	public String getDownUrl() {
		return downUrl;
	}
	/**
	 * @param intro the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * @return the fileSize
	 */
	public int getFileSize() {
		return fileSize;
	}
	/**
	 * @param refreshTime the refreshTime to set
	 */
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}
	/**
	 * @param downUrl the downUrl to set
	 */
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
