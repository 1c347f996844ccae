package com.brirovia.photosticker.widget;

import android.graphics.Bitmap;

/**
 * Placed sticker with its own scale, label, second bitmap and layer.
 */
public final class StickerItem extends Paster {

	private float scale;

	private String label;

	private Bitmap bitmap2;

	private int layer2;

	public StickerItem(int paramInt, float paramFloat1, float paramFloat2,
			PasterType paramPasterType) {
		super(null, null, paramInt, paramFloat1, paramFloat2, paramPasterType);
	}

	public final float getScale() {
		return this.scale;
	}

	public final void setScale(float paramFloat) {
		this.scale = paramFloat;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String paramString) {
		this.label = paramString;
	}

	/**
	 * Returns bitmap2, not the bitmap held by Paster.
	 */
	public final Bitmap getBitmap() {
		return this.bitmap2;
	}

	public final void setBitmap2(Bitmap paramBitmap) {
		this.bitmap2 = paramBitmap;
	}

	public final int getLayer2() {
		return this.layer2;
	}

	public final void setLayer(int paramInt) {
		this.layer2 = paramInt;
	}

	/**
	 * Frees the base bitmaps too; bitmap2 is nulled so recycling twice is harmless.
	 */
	@Override
	public void recycle() {
		super.recycle();
		if ((this.bitmap2 != null) && (!this.bitmap2.isRecycled())) {
			this.bitmap2.recycle();
			this.bitmap2 = null;
		}
	}
}
