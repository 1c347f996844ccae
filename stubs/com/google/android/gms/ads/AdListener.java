/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) class com.google.android.gms.ads.AdListener:
 * the callbacks an InterstitialAd sends once its load has succeeded or failed.
 */
package com.google.android.gms.ads;

/**
 * Receives the result of a load. Both methods do nothing until overridden.
 */
public class AdListener {

	/** Called on the UI thread when the ad has loaded. */
	public void onAdLoaded() {
	}

	/**
	 * Called on the UI thread when the ad could not be loaded.
	 * @param errorCode AdRequest.ERROR_CODE_INVALID_REQUEST or AdRequest.ERROR_CODE_NETWORK_ERROR
	 */
	public void onAdFailedToLoad(int errorCode) {
	}
}
