/*
 * Share button that delegates to BaseActivity.executeShareTask; unlike the menu items, it leaves
 * menuPopup as it is.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

final class BaseShareClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	BaseShareClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.executeShareTask();
	}
}
