/*
 * Lets a tap on the pull-to-refresh header start a refresh: unless the list is already REFRESHING,
 * it calls startRefresh and then notifyRefresh.
 */
package com.brirovia.photosticker.utils;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
	
	final PullToListView view;

	private HeaderClickListener(PullToListView view) {
		this.view = view;
	}

	HeaderClickListener(PullToListView view, byte unused) {
		this(view);
	}

	@Override
	public final void onClick(View v) {
		// Taps during a refresh are ignored.
		if (view.headerState != PullToListView.REFRESHING) {
				view.startRefresh();
				view.notifyRefresh();
		}
	}
}
