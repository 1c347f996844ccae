/*
 * JsonWrapper around a privacy JSON object that adds no accessors.
 */
package com.brirovia.photosticker.model;

import org.json.JSONObject;

public final class PrivacyInfo extends JsonWrapper {

	public PrivacyInfo(JSONObject jsonObject) {
		super(jsonObject);
	}
}
