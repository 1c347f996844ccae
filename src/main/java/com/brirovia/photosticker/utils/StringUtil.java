package com.brirovia.photosticker.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public final class StringUtil {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		// A string of whitespace only, such as " ", counts as not empty.
		return TextUtils.isEmpty(str);
	}
}
