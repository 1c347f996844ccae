/*
 * Opens AboutActivity over the settings screen when clicked; the settings screen stays on the back
 * stack.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;

final class SettingAboutClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingAboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到关于页面
		Intent intent = new Intent(activity,
				AboutActivity.class);
		activity.startActivity(intent);
	}

}
