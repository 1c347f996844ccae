/*
 * One scheduled refresh step: a blocking ad request, then a redraw request that can be posted from
 * any thread.
 */
package com.brirovia.adlibs.openxad;

final class AdRefreshTask implements Runnable {
	final OpenXAdView view;

	AdRefreshTask(OpenXAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if(AdRequester.requestAd(view.getContext())) {
			view.postInvalidate();
		}
	}
}
