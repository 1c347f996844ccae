/*
 * Static holder for the ad currently shown: the rotation sets image and link together, and the
 * view reads the image to draw it and parses the link on touch.
 */
package com.brirovia.adlibs.inappad;

import android.graphics.Bitmap;
import android.text.Html;

public final class InAppContent {

	private static String html;
	private static Bitmap image;

	/**
	 * @return 表示する画像
	 */
	public static Bitmap getImage() {
		return image;
	}

	/**
	 * @return リンク先
	 */
	public static CharSequence getHtml() {
		return Html.fromHtml(html);
	}
	public static void set(Bitmap image, String html) {
		InAppContent.image = image;
		InAppContent.html = html;
	}
}
