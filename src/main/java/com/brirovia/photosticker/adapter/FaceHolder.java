/*
 * Caches a face cell's ImageView in the cell's tag.
 */
package com.brirovia.photosticker.adapter;

import android.widget.ImageView;

final class FaceHolder {
	ImageView image;

	FaceHolder() {
	}
}
