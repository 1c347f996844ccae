package com.brirovia.adlibs.admob;

import com.google.android.gms.ads.AdListener;

/**
 * インタースティシャル広告の読み込み結果を受け取るリスナー。
 */
final class InterstitialListener extends AdListener {
	
	/** 親 */
	final AdmobInterstitial interstitial;
	
	/**
	 * コンストラクタ.
	 * @param interstitial 親
	 */
	InterstitialListener(final AdmobInterstitial interstitial) {
		// The listener writes the parent's flags directly, and the wait task reads them from
		// another thread.
		this.interstitial = interstitial;
	}

	@Override
	public final void onAdLoaded() {
		interstitial.loaded = true;
		// Only loading sets failed; it does not clear loaded.
		interstitial.failed = false;
	}

	@Override
	public final void onAdFailedToLoad(final int errorCode) {
		interstitial.failed = true;
	}
}
