/*
 * Static, mutable settings for the in-app ads: two image sets with parallel link lists, the draw
 * size, the enable flag, the rotation period, the locale that picks a set, and the shared refresh
 * timer. Index i of imageIds goes with siteUrls[i], and index i of worldImageIds with
 * storeUrls[i], so paired arrays must keep the same length and order.
 */
package com.brirovia.adlibs.inappad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirovia.adlibs.R;

import java.util.Locale;
import java.util.Timer;

public final class InAppConfig {
	/**
	 * Site images. The rotation picks a random index below this length and uses it for siteUrls
	 * too, so that array needs at least as many entries.
	 */
	public static int[] imageIds = {
		R.drawable.inappad_1,
		R.drawable.inappad_2,
		R.drawable.inappad_3,
		R.drawable.inappad_4,
		R.drawable.inappad_5,
		R.drawable.inappad_6,
		R.drawable.inappad_7,
		R.drawable.inappad_8,
		R.drawable.inappad_9,
		R.drawable.inappad_10
	};
	/**
	 * World images, paired by index with storeUrls in the same way.
	 */
	public static int[] worldImageIds = {
		R.drawable.inappad_world_1,
		R.drawable.inappad_world_2,
		R.drawable.inappad_world_3,
		R.drawable.inappad_world_4,
		R.drawable.inappad_world_5,
		R.drawable.inappad_world_6,
		R.drawable.inappad_world_7,
		R.drawable.inappad_world_8,
		R.drawable.inappad_world_9,
		R.drawable.inappad_world_10
	};
	/**
	 * Drawing target size in pixels. The view crops the 320 by 50 image space to this aspect, and
	 * 640 by 100 matches it exactly at scale 2.
	 */
	public static int width = 640;
	public static int height = 100;
	/**
	 * Starts false, so refresh tasks post no rotation until something sets it.
	 */
	public static boolean enabled = false;
	/**
	 * Rotation period in ms. It is read each time the shared timer is scheduled.
	 */
	public static int interval = 9000;
	public static String clickUrl = "";
	/**
	 * Shared by every view. Only one view at a time schedules on it, and a hidden owning view sets
	 * it back to null.
	 */
	public static Timer refreshTimer = null;
	
	public static String[] siteUrls = {
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210599&_image=210608&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210600&_image=210609&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210601&_image=210610&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210602&_image=210611&d=1",
		"https://play.google.com/store/apps/details?id=com.example.app.locker",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210609&_image=210618&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210605&_image=210614&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210606&_image=210615&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210607&_image=210616&d=1",
		"http://adserver.example/ad/s/r?_site=12&_article=2215&_link=210608&_image=210617&d=1"
	};
	public static String[] storeUrls = {
		"https://play.google.com/store/apps/details?id=com.example.app.camera",
		"https://play.google.com/store/apps/details?id=com.example.app.optimizer",
		"https://play.google.com/store/apps/details?id=com.example.app.locker",
		"https://play.google.com/store/apps/details?id=com.example.app.cacheclear",
		"https://play.google.com/store/apps/details?id=com.example.app.beautycamera",
		"https://play.google.com/store/apps/details?id=com.example.app.smartoptimize",
		"https://play.google.com/store/apps/details?id=com.example.app.deco",
		"https://play.google.com/store/apps/details?id=com.example.app.applock",
		"https://play.google.com/store/apps/details?id=com.example.app.batterysave",
		"https://play.google.com/store/apps/details?id=com.example.app.whiteboard"
	};
	/**
	 * Only a value equal to the Japan locale selects the site set; any other value selects the
	 * world set.
	 */
	public static Locale locale = Locale.JAPAN;
	
	
	public static String getSiteUrl(int index) {
		return siteUrls[index];
	}
	
	/**
	 * 所定のインデックスの画像を読み込む。URLに対応している
	 * @param index 0 からの値を指定
	 * @return 画像
	 */
	public static Bitmap loadImage(Context context, final int index) {
		return  BitmapFactory.decodeResource(
				context.getResources(), imageIds[index]);
	}
	
	public static String getStoreUrl(int index) {
		return storeUrls[index];
	}
	
	/**
	 * 所定のインデックスの画像を読み込む。URLに対応している
	 * @param index 0 からの値を指定
	 * @return 画像
	 */
	public static Bitmap loadWorldImage(Context context, final int index) {
		return  BitmapFactory.decodeResource(
				context.getResources(), worldImageIds[index]);
	}
}
