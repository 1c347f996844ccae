/*
 * Camera action callback for MainActivity: onFinished hands straight to takePhoto and makes no
 * check of its own first.
 */
package com.brirovia.photosticker.activity;

import android.util.Log;

import com.brirovia.photosticker.widget.Callback;

/**
 * Logs "0" and takes a photo with the camera.
 */
final class MainCameraActionListener implements Callback {
	private final MainActivity activity;

	MainCameraActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Log.d("MainActivity", "0");
		this.activity.takePhoto();

	}
}
