package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirovia.photosticker.PhotoStickerApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The preference in the app, is stored by the class.
 */
public final class PreferenceStore {

	private static SharedPreferences prefs = null;
	
	/**
	 * In-memory copy of values written or read here; edits made through other SharedPreferences
	 * handles are not seen.
	 */
	private static Map<String, Object> cache = new HashMap<String, Object>();

	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PhotoStickerApplication.getInstance()
					.getSharedPreferences("menue_preference", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Store string value.
	 * 
	 * @param key
	 *            value key
	 * @param value
	 *            let the value be stored.
	 */
	public static void putString(String key, String value) {
		// commit writes synchronously before the cache is updated.
		getPrefs().edit().putString(key, value).commit();
		cache.put(key, value);
	}

	/**
	 * Get the string by key.
	 * 
	 * @param key
	 *            value key.
	 * @return getting the string by the key.
	 */
	public static String getString(String key) {
		if (cache.containsKey(key)) {
			// Assumes the key was cached as a String; a Boolean under the same key throws
			// ClassCastException.
			return (String) cache.get(key);
		}
		String value = getPrefs().getString(key, null);
		// Missing keys are not cached, so later reads try the file again.
		if(value != null){
			cache.put(key, value);
		}
		return value;
	}

	/**
	 * Get boolean value by key
	 * 
	 * @param key
	 *            value key.
	 * @return boolean value.
	 */
	public static Boolean getBoolean(String key) {
		if (cache.containsKey(key)) {
			return (Boolean) cache.get(key);
		}
		// A missing key is read as false, and that false is cached.
		Boolean value = getPrefs().getBoolean(key, false);
		cache.put(key, value);
		return value;
	}

	/**
	 * Put a boolean value.
	 * 
	 * @param key
	 *            value key.
	 * @param value
	 *            the value to store by.
	 */
	public static void putBoolean(String key, Boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
		cache.put(key, value);
	}

	/**
	 * Remove a preference item by key.
	 * 
	 * @param key
	 *            the preference key.
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.remove(key);
		editor.commit();
		cache.remove(key);
	}

	/**
	 * Uses a separate preferences file, outside the cache above.
	 */
	public static void markDemoShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"theme_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_how_demo_first", true);
		editor.commit();
	}

	public static boolean isDemoShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"theme_name", Context.MODE_PRIVATE);
		return prefs.getBoolean("show_how_demo_first", false);
	}
}
