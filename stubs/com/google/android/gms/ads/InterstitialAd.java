/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) class com.google.android.gms.ads.InterstitialAd:
 * a full-screen ad that loads for a unit id, reports the result to its AdListener and is shown
 * once per load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads one interstitial at a time. A load fails when the unit id is empty or missing
 * (ERROR_CODE_INVALID_REQUEST) or when there is no connected network (ERROR_CODE_NETWORK_ERROR);
 * otherwise it loads. The result reaches the listener on the UI thread, after loadAd returns.
 */
public class InterstitialAd {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	/** True from a successful load until the ad is shown */
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		final int errorCode;
		if (adUnitId == null || adUnitId.length() == 0) {
			errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
		} else if (!AdRequest.isNetworkConnected(context)) {
			errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
		} else {
			errorCode = -1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = errorCode < 0;
				if (adListener == null) {
					return;
				}
				if (loaded) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(errorCode);
				}
			}
		});
	}

	/**
	 * Shows the loaded ad, which is then used up; without a loaded ad nothing is shown.
	 */
	public void show() {
		// Nothing is displayed and no listener is called here; the SDK opens a full-screen ad and
		// calls onAdOpened.
		loaded = false;
	}
}
