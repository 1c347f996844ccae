/*
 * Runs on the scheduler thread: a blocking request, then postInvalidate so the view redraws on the
 * UI thread.
 */
package com.brirovia.adlibs.openxadSilentCamera;

final class SilentCameraRefreshTask implements Runnable {
	final OpenXAdView view;

	SilentCameraRefreshTask(OpenXAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if(SilentCameraAdRequester.requestAd(view.getContext())) {
			view.postInvalidate();
		}
	}
}
