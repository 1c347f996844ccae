/*
 * Base for JSON-backed entities that adds reading of the "id" field.
 */
package com.brirovia.photosticker.model;

import org.json.JSONObject;

abstract class BaseEntity extends JsonWrapper {

	protected BaseEntity(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final String getId() {
		return getString("id");
	}
}
