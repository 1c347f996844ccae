/*
 * Wraps a JSON photo object, reading ownerId on demand and wrapping its nested "privacy" object in
 * a PrivacyInfo at construction.
 */
package com.brirovia.photosticker.model;

import org.json.JSONObject;

public final class PhotoEntity extends BaseEntity {

	private PrivacyInfo privacy = null;

	public PhotoEntity(JSONObject jsonObject) {
		super(jsonObject);
		privacy = new PrivacyInfo(getJsonObject("privacy"));
	}

	public final String getOwnerId() {
		return getString("ownerId");
	}
}
