/*
 * Static settings and helpers shared by both ad packages: the banner size chosen from display
 * density, the refresh interval, the zone and package query parts, a connectivity check, and the
 * blocking image download that both response handlers call. The fields are public and mutable, so
 * a value set here is seen by every view and requester.
 */
package com.brirovia.adlibs.openxad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;

public final class AdSettings {

	public static AdManager adManager;

	/** スレッド管理用*/
	public static ScheduledExecutorService executor = null;

	/** デフォルト広告枠の高さ（640x100をデフォルトとする） */
	public static int bannerHeight = 100;

	/** デフォルト広告枠の幅 */
	public static int bannerWidth = 640;

	/**広告の自動更新間隔（ミリ秒） */
	public static int refreshInterval = 8000;

	/*------------------------------------------------------------------
	 * アプリ固有の設定値
	 -----------------------------------------------------------------*/
	/** パッケージ名 */
	public static String packageName = "";

	/** 広告で使用するゾーンID */
	public static String zoneIdParam = "?zone_id=";
	/**
	 * AdRequester appends defaultZoneQuery, and SilentCameraRequester appends zoneIdParam.
	 */
	public static String defaultZoneQuery = "?zone_id=1";

	/*------------------------------------------------------------------
	 * ユーティリティ
	 ------------------------------------------------------------------*/
	/**
	 * JSONで受け取った画像をダウンロードします
	 * @param url	画像URL
	 * @return		ビットマップファイル
	 */
	public static Bitmap downloadBitmap(String url, Context appContext) {
		// Locks on the given context, so downloads that pass the same context object run one at a
		// time.
		synchronized (appContext) {
			HttpURLConnection con;
			Bitmap src = null;
			try {
				con = (HttpURLConnection)new URL(url).openConnection();
				con.setDoInput( true );
				con.connect();
				InputStream in = con.getInputStream();
				// Returns null when connecting or reading throws IOException. decodeStream also
				// returns null for data it cannot decode.
				src = BitmapFactory.decodeStream( in );
				in.close();
				con.disconnect();
			} catch (IOException e) {
				//取得できなかった場合は、無視
				Log.i("JsonManager.getImage", "画像の取得に失敗");
			}
			return src;
		}
	}

	/**
	 * インターネットに接続されているかどうかをチェック
	 * @param appContext アプリコンテキスト
	 * @return
	 */
	public static boolean isNetworkAvailable(Context appContext){
		ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as offline.
		if(info == null) return false;
		return info.isConnected();
	}

	/**
	 * 画面に合わせて広告サイズを調整します。
	 */
	public static void configureForDisplay(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Thresholds are tested in ascending order and the first bound at or above the density
		// wins: a density of 1.5 gives 480 x 75, and 2.625 gives 960 x 150. Above 3.0 no branch
		// matches, so the previous size stays.
		if(metrics.density <= 0.75) {
			// 240 x 37
			bannerHeight = 37;
			bannerWidth = 240;
			return;
		}

		if(metrics.density <= 1.0) {
			// 320 x 50
			bannerHeight = 50;
			bannerWidth = 320;
			return;
		}

		if(metrics.density <= 1.5) {
			// 480 x 75
			bannerHeight = 75;
			bannerWidth = 480;
			return;
		}

		if(metrics.density <= 2.0) {
			// 640 x 100
			bannerHeight = 100;
			bannerWidth = 640;
			return;
		}

		if(metrics.density <= 3.0) {
			// 960 x 150
			bannerHeight = 150;
			bannerWidth = 960;
			return;
		}
	}

}
