/*
 * Opens ShareBBSActivity from the settings screen when clicked; settings stays on the back stack.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;

final class SettingShareClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转分享到社区页面
		Intent intent = new Intent(activity,
				ShareBBSActivity.class);
		activity.startActivity(intent);
	}

}
