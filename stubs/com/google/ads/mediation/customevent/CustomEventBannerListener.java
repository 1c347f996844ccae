/*
 * Stand-in for the legacy AdMob SDK interface
 * com.google.ads.mediation.customevent.CustomEventBannerListener: how a custom event hands its
 * banner view, its failure and its clicks back to the mediation SDK.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * Receives a custom event's banner and click events.
 */
public interface CustomEventBannerListener {

	/** The banner view to show. */
	void onReceivedAd(View view);

	/** No banner could be had; mediation goes on to its next network. */
	void onFailedToReceiveAd();

	/** The banner was clicked. */
	void onClick();

	/** A screen is opened over the app. */
	void onPresentScreen();

	/** The user leaves the app, e.g. for the browser. */
	void onLeaveApplication();
}
