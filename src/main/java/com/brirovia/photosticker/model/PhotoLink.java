/*
 * Plain holder of a URL and a title, with public fields and no logic.
 */
package com.brirovia.photosticker.model;

public final class PhotoLink {

	public String url;
	public String title;
}
