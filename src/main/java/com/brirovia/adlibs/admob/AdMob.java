/*
 * Wraps one banner AdView for an activity: set gives it a unit ID and the banner size, an optional
 * buildInMobiAd prepares a request carrying network extras, and start loads the ad and adds the
 * view to a container. resume, pause and destroy pass the lifecycle calls straight to the view.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMob {
	private AdView adView = null;
	private AdRequest adRequest = null;

	public AdMob(Activity activity) {
		adView = new AdView(activity);
	}

	public void set(String adUnitId) {
		if (adView != null) {
			adView.setAdUnitId(adUnitId);
			adView.setAdSize(AdSize.BANNER);
		}
	}
	public void buildInMobiAd() {
		InMobiAdapterExtras extras = new InMobiAdapterExtras();
		extras.setIncome(65000);

		AdRequest.Builder arb = new AdRequest.Builder();
		
		adRequest = arb.addNetworkExtras(extras).build();
	}
	
	public void start(ViewGroup adContainer) {
		// Without an earlier buildInMobiAd call, a plain request with no extras is used.
		if (adRequest == null) {
			adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);
		adContainer.addView(adView);
	}

	public void resume() {
		adView.resume();
	}

	public void pause() {
		adView.pause();
	}

	public void destroy() {
		adView.destroy();
	}

}
