package com.brirovia.photosticker.model;

import com.brirovia.photosticker.widget.PasterType;

/**
 * One sticker with its name, image URL and paster type.
 */
public final class StickerItem {

	public String name;
	public String imageUrl;
	public PasterType pasterType;
}
