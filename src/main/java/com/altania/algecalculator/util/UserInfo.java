package com.altania.algecalculator.util;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	@SuppressLint("NewApi")
	public UserInfo(String text){
		name = "";
		nickname = "";
		password ="";
		sex = "";
		birthday = "";
		extraText = "";
		iconUrl = "";
		mobile = "";
		signature = "";
		answerNum = 0;
		bestAnswerNum = 0;
		askNum = 0;
		favorNum = 0;
		
		JSONObject content = null;
		try {
			content  = new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(null == content)
			return;
		
		setName(JsonUtils.getString(content, "name"));
		setNickname(JsonUtils.getString(content, "nickname"));
		setSex(JsonUtils.getString(content,"sex"));
		setBirthday(JsonUtils.getString(content, "birthday"));
		setIconUrl(JsonUtils.getString(content, "icon_url"));
		setMobile(JsonUtils.getString(content, "mobile"));
		setSignature(JsonUtils.getString(content, "signature"));
		setFavorNum(JsonUtils.getInt(content, "favor_num"));
		setAnswerNum(JsonUtils.getInt(content, "answer_num"));
		setBestAnswerNum(JsonUtils.getInt(content, "bestanswer_num"));
		setAskNum(JsonUtils.getInt(content, "ask_num"));
		
		if(nickname.isEmpty())
			nickname = name;
		
	}
	
	String name;
	String nickname;
	String password;
	String sex;
	String birthday;
	String extraText;
	String iconUrl;
    String mobile;
    String signature;
    int answerNum;
    int bestAnswerNum;
    int askNum;
    int favorNum;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param answerNum the answerNum to set
	 */
	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @param bestAnswerNum the bestAnswerNum to set
	 */
	public void setBestAnswerNum(int bestAnswerNum) {
		this.bestAnswerNum = bestAnswerNum;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param askNum the askNum to set
	 */
	public void setAskNum(int askNum) {
		this.askNum = askNum;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @param favorNum the favorNum to set
	 */
	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * @param iconUrl the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}
	/**
	 * @param signature the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * @return the answerNum
	 */
	public int getAnswerNum() {
		return answerNum;
	}
	/**
	 * @return the bestAnswerNum
	 */
	public int getBestAnswerNum() {
		return bestAnswerNum;
	}
	/**
	 * @return the askNum
	 */
	public int getAskNum() {
		return askNum;
	}
	/**
	 * @return the favorNum
	 */
	public int getFavorNum() {
		return favorNum;
	}
}
