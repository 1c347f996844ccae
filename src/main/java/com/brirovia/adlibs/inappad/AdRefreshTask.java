/*
 * Timer callback that, while ads are enabled, hands a rotation to the view's handler, because the
 * timer thread can't touch the view.
 */
package com.brirovia.adlibs.inappad;

import java.util.TimerTask;

/**
 * インアプリ広告を所定時間で切り替えるTimerTaskです。
 */
final class AdRefreshTask
		extends TimerTask {
	/** 広告を表示するビュー */
	final InAppAdView view;

	AdRefreshTask(final InAppAdView parentView) {
		this.view = parentView;
	}

	@Override
	public final void run() {
		if (InAppConfig.enabled) {
			view.handler.post(
					new AdRotateTask(this));
		}
	}
}
