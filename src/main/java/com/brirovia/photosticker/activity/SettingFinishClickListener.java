/*
 * Closes SettingActivity when clicked.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

final class SettingFinishClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingFinishClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
