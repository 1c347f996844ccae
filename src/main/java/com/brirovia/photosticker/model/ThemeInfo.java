package com.brirovia.photosticker.model;

import java.util.ArrayList;

/**
 * One theme as described by its XML: the ten theme attributes in file order (class name, package
 * name, then eight more that are kept as read), the cover and the sticker categories.
 */
public final class ThemeInfo {

	public String className;
	public String packageName;
	/**
	 * attribute2 to attribute9 are held as read; this class gives them no meaning.
	 */
	public String attribute2;
	public String attribute3;
	public String attribute4;
	public String attribute5;
	public String attribute6;
	public String attribute7;
	public String attribute8;
	public String attribute9;

	/**
	 * Null until setCover is called.
	 */
	private PhotoLink cover = null;
	private ArrayList<StickerCategory> categories = null;

	public final PhotoLink getCover() {
		return cover;
	}

	public final void setCover(PhotoLink cover) {
		this.cover = cover;
	}

	/**
	 * Null until the parser reaches the end of the folders element.
	 */
	public final ArrayList<StickerCategory> getCategories() {
		return categories;
	}

	public final void setCategories(ArrayList<StickerCategory> categories) {
		this.categories = categories;
	}
}
