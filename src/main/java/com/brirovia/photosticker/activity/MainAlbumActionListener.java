/*
 * Album action callback for MainActivity; the log tags 0, 1 and 2 tell the camera, album and
 * settings listeners apart in logcat.
 */
package com.brirovia.photosticker.activity;

import android.util.Log;

import com.brirovia.photosticker.widget.Callback;

/**
 * Logs "1" and picks a photo from the album.
 */
final class MainAlbumActionListener implements Callback {
	private final MainActivity activity;

	MainAlbumActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Log.d("MainActivity", "1");
		this.activity.pickPhoto();

	}
}
