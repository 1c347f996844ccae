package com.brirovia.photosticker.activity;

import android.util.Log;

import com.brirovia.photosticker.widget.Callback;

/**
 * Logs "1" and passes the callback to handleActionOne().
 */
final class MainActionOneListener implements Callback {
	private final MainActivity activity;

	MainActionOneListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Log.d("MainActivity", "1");
		this.activity.handleActionOne();

	}
}
