package com.brirovia.photosticker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Rebuilds the editor's theme list when a package is installed or removed, since theme packages
 * are separate applications.
 */
final class ThemeReceiver extends BroadcastReceiver {

	final PasterActivity activity;

	ThemeReceiver(PasterActivity activity) {
		this.activity = activity;
	}

	final void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data uri; without this scheme the filter matches
		// none of them.
		filter.addDataScheme("package");
		context.registerReceiver(this, filter);
	}

	final void unregister(Context context) {
		// unregisterReceiver throws IllegalArgumentException unless register ran first, so calls
		// must pair.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadThemes();
	}
}
