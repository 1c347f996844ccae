/*
 * Stand-in for the AdMob InMobi mediation adapter class
 * com.google.ads.mediation.inmobi.InMobiAdapterExtras: targeting settings for the InMobi network,
 * added to an AdRequest.
 */
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * The InMobi targeting of a request.
 */
public final class InMobiAdapterExtras implements NetworkExtras {
	/** Yearly income of the user, 0 when not given */
	private int income = 0;

	public InMobiAdapterExtras() {
	}

	public void setIncome(int income) {
		this.income = income;
	}
}
