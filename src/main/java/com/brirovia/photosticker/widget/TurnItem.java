/*
 * Per-item state of a TurnMenuView; TurnAnimationTask advances angle and sets flipped.
 */
package com.brirovia.photosticker.widget;

import android.graphics.Bitmap;

final class TurnItem {
	final TurnMenuView owner;

	TurnItem(TurnMenuView owner) {
		this.owner = owner;
	}

	public double angle;
	public Bitmap backBitmap;
	public Bitmap frontBitmap;
	public boolean flipped;
}
