/*
 * Shared static slot for the latest ad. AdResponseHandler writes it through setContent, and the
 * openxad view reads it on each draw and when it sets the refresh period.
 */
package com.brirovia.adlibs.openxad;

import android.graphics.Bitmap;
import android.text.Html;

public final class AdContent {
	/**広告ビットマップ*/
	private static Bitmap bitmap;
	/**クリックリンクURL*/
	private static String htmlText;
	/**広告の自動更新間隔*/
	private static int waitTime;

	/**
	 * コンテンツを設定します。
	 * @param newBitmap
	 * @param newUrl
	 * @param newWaitTime
	 */
	public static void setContent(Bitmap newBitmap, String newUrl, int newWaitTime) {
		// Each call replaces all three values. A failed image download stores a null bitmap here
		// as is.
		bitmap = newBitmap;
		htmlText = newUrl;
		waitTime = newWaitTime;
	}

	/*------------------------------------------------------------------
	 * Getter
	 -----------------------------------------------------------------*/
	public static Bitmap getBitmap() {
		Bitmap result = null;
		try {
			result = bitmap;
		} catch (NullPointerException e) {
			/* NOP */
		}

		return result;
	}

	public static CharSequence getHtmlText() {
		CharSequence result = null;
		try {
			// Runs Html.fromHtml on every call, so each call returns a new CharSequence; a
			// NullPointerException during conversion gives null.
			result = Html.fromHtml(htmlText);
		} catch (NullPointerException e) {
			/* NOP */
		}
		return result;
	}

	public static int getWaitTime() {
		int result = 9999;
		try {
			// Before the first setContent this is the int default 0.
			result = waitTime;
		} catch (NullPointerException e) {
			/* NOP */
		}
		return result;
	}

}
