/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) interface
 * com.google.android.gms.ads.mediation.NetworkExtras: the settings one mediated network reads
 * from a request.
 */
package com.google.android.gms.ads.mediation;

/**
 * Marks a class whose instances can be added to AdRequest.Builder.addNetworkExtras.
 */
public interface NetworkExtras {
}
