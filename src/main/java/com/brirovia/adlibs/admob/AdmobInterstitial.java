/*
 * Wraps one interstitial ad whose listener writes the loaded and failed flags that show and the
 * wait task read. load clears both flags and starts a request. show displays the ad at once when
 * it has loaded; otherwise it starts a background task that polls the flags until load, failure or
 * the timeout, then shows the ad or reports failure.
 */
package com.brirovia.adlibs.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Admobのインタースティシャル広告を表示するためのクラス。 アプリケーションクラスにインタースティシャル広告を保持して使う。
 */
public final class AdmobInterstitial {
	
	/** 広告表示の待ち時間 */
	long timeout = 10000;
	/** 広告表示の参照 */
	InterstitialAd ad;
	/** ロード完了した場合にtrue */
	boolean loaded = false;
	/** 失敗した場合にtrue */
	boolean failed = false;
	/** 広告ユニットID */
	private String adUnitId;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            広告を表示するコンテキスト
	 * @param id
	 *            Admobのインタースティシャル広告ユニットID
	 */
	public AdmobInterstitial(final Context context, final String id) {
		adUnitId = id;
		ad = new InterstitialAd(context);
		ad.setAdUnitId(id);
		ad.setAdListener(new InterstitialListener(this));
	}

	/**
	 * 広告ロードの完了ステータスを取得する。<br>
	 * load()を呼び出したときは、ロード完了をこのメソッドで確認する。
	 * 
	 * @return 広告ロードが完了している場合 true
	 */
	public final boolean isLoaded() {
		return loaded;
	}

	/**
	 * 広告を読み込む。
	 * 
	 * @return メソッドチェーン
	 */
	public final AdmobInterstitial load() {
		AdRequest ad_request = new AdRequest.Builder().build();
		// Clearing both flags before the request keeps the result of an earlier load from being
		// taken as this one's.
		this.failed = false;
		this.loaded = false;
		ad.loadAd(ad_request);
		return this;
	}

	/**
	 * 広告ロードの完了を待ち、広告を表示する。<br>
	 * ロードが完了しないか、失敗した場合は広告を表示しない。
	 * @param listener イベントを受け取るリスナー、null でも良い。
	 */
	public final void show(final InterstitialCallback listener) {
		if (!loaded) {
			new InterstitialWaitTask(this, listener).execute();
		} else {
			ad.show();
			if (listener != null) {
				listener.onShown();
			}
		}
	}
}
