/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) class com.google.android.gms.ads.AdSize:
 * the size of a banner in dp.
 */
package com.google.android.gms.ads;

/**
 * A banner size.
 */
public final class AdSize {
	/** The standard 320x50 banner */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
