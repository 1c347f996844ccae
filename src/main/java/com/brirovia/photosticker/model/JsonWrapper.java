/*
 * Wraps a JSONObject and reads values by key; a missing key yields null because the JSONException
 * from get is swallowed, while a value of another type throws ClassCastException.
 */
package com.brirovia.photosticker.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWrapper {

	private JSONObject json = null;

	public JsonWrapper(JSONObject jsonObject) {
		json = jsonObject;
	}

	protected final String getString(String key) {
		String result = null;
		try {
			result = (String) json.get(key);
		} catch (JSONException e) {
		}
		return result;
	}

	protected final JSONObject getJsonObject(String key) {
		JSONObject result = null;
		try {
			result = (JSONObject) json.get(key);
		} catch (JSONException e) {
		}
		return result;
	}
}
