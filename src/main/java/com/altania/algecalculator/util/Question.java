/*
 * Parses a JSON question record into four string fields. Each field stays "" when the text is
 * null, cannot be parsed, or lacks that key.
 */
package com.altania.algecalculator.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {
	public String id;
	public String time;
	public String exam;
	public String answer;
	
	public Question(String questionText){
		this.id = "";
		this.time = "";
		this.exam = "";
		this.answer = "";
		
		if(null == questionText)
			return;
		
		JSONObject content;
		try {
			content = new JSONObject(questionText);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		this.id = JsonUtils.getString(content, "id");
		this.time = JsonUtils.getString(content, "time");
		this.exam = JsonUtils.getString(content, "exam");
		this.answer = JsonUtils.getString(content, "answer");
	}
}
