/*
 * Reads JSON values with defaults instead of exceptions: "" for strings and 0 for ints.
 */
package com.altania.algecalculator.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static String getString(JSONObject object, String key) {
		try {
			// A null object, a missing key, a JSON null and the literal text "null" all produce
			// "".
			return object == null ? "": object.getString(key).compareTo("null") == 0 ? "" : object.getString(key);
		} catch(JSONException e) {
			return "";
		}
	}
	
	public static int getInt(JSONObject object, String key) {
		int result;
		try {
			// A null object, a missing key or a value that is not a number gives 0.
			result = object == null ? 0 : object.getInt(key);
		} catch (JSONException e) {
			result = 0;
		}
		
		return result;
	}
}
