/*
 * Serializable Displayable holding one display name, such as the "@"-prefixed name SearchCallback
 * builds.
 */
package com.brirovia.photosticker.model;

import java.io.Serializable;

public final class MentionUser implements Displayable, Serializable {
	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}
}
