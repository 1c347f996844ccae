/*
 * Stand-in for the legacy AdMob SDK interface
 * com.google.ads.mediation.customevent.CustomEventBanner: a banner network that the mediation SDK
 * creates by class name and asks for one banner.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * A banner custom event.
 */
public interface CustomEventBanner {

	/** Releases what the custom event holds. */
	void destroy();

	/**
	 * Requests one banner and reports it to the listener.
	 * @param serverParameter the parameter configured for this custom event
	 */
	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra);
}
