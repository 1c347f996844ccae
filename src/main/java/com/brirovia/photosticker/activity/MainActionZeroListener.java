package com.brirovia.photosticker.activity;

import android.util.Log;

import com.brirovia.photosticker.widget.Callback;

/**
 * Logs "0" and passes the callback to handleActionZero().
 */
final class MainActionZeroListener implements Callback {
	private final MainActivity activity;

	MainActionZeroListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Log.d("MainActivity", "0");
		this.activity.handleActionZero();

	}
}
