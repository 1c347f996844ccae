/*
 * Settings action callback for MainActivity: onFinished logs tag 2 and starts SettingActivity
 * without finishing MainActivity, which therefore stays beneath it on the back stack.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.util.Log;

import com.brirovia.photosticker.widget.Callback;

final class MainSettingsActionListener implements Callback {
	private final MainActivity activity;

	MainSettingsActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Log.d("MainActivity", "2");
		Intent intent = new Intent(this.activity, SettingActivity.class);
		this.activity.startActivity(intent);
	}
}
