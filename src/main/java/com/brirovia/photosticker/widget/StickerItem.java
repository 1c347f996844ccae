package com.brirovia.photosticker.widget;

import android.graphics.Bitmap;

/**
 * Word sticker with its own text size, label, bubble bitmap and text colour.
 */
public final class StickerItem extends Paster {

	private float textSize;

	private String label;

	private Bitmap bubbleBitmap;

	private int textColor;

	public StickerItem(int type, float x, float y,
			PasterType kind) {
		super(null, null, type, x, y, kind);
	}

	public final float getTextSize() {
		return this.textSize;
	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the bubble bitmap, not the bitmap held by Paster.
	 */
	public final Bitmap getBubbleBitmap() {
		return this.bubbleBitmap;
	}

	public final void setBubbleBitmap(Bitmap bubbleBitmap) {
		this.bubbleBitmap = bubbleBitmap;
	}

	public final int getTextColor() {
		return this.textColor;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * Frees the base bitmaps too; the bubble bitmap is nulled so recycling twice is harmless.
	 */
	@Override
	public void recycle() {
		super.recycle();
		if ((this.bubbleBitmap != null) && (!this.bubbleBitmap.isRecycled())) {
			this.bubbleBitmap.recycle();
			this.bubbleBitmap = null;
		}
	}
}
