/*
 * One sticker category: name, cover image URL and its StickerItem list, which stays null until
 * setStickers is called.
 */
package com.brirovia.photosticker.model;

import java.util.ArrayList;

public final class StickerCategory {
	public String name;
	public String coverUrl;

	private ArrayList<StickerItem> stickers = null;

	public final ArrayList<StickerItem> getStickers() {
		return stickers;
	}

	public final void setStickers(ArrayList<StickerItem> stickers) {
		this.stickers = stickers;
	}
}
