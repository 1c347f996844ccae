/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) class com.google.android.gms.ads.AdRequest:
 * an ad request and its builder, holding the network extras given to it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.ArrayList;
import java.util.List;

/**
 * The request passed to AdView.loadAd and InterstitialAd.loadAd.
 */
public final class AdRequest {
	/** The ad unit id is missing. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	/** There is no network connection. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/** Extras for mediated networks, in the order added */
	final List<NetworkExtras> networkExtras;

	AdRequest(List<NetworkExtras> extras) {
		networkExtras = extras;
	}

	/**
	 * @return true if the device has a connected network, which every load needs
	 */
	static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Collects the settings of one request.
	 */
	public static final class Builder {
		private final List<NetworkExtras> extras = new ArrayList<NetworkExtras>();

		public Builder() {
		}

		/**
		 * Adds the extras of one mediated network.
		 * @return this builder
		 */
		public Builder addNetworkExtras(NetworkExtras networkExtras) {
			extras.add(networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<NetworkExtras>(extras));
		}
	}
}
