/*
 * Menu item that starts SettingActivity from any BaseActivity and then dismisses menuPopup, in the
 * same way as the at-friends item.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;

final class BaseSettingClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	BaseSettingClickListener(BaseActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onClick(View view) {
  	Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
    activity.menuPopup.dismiss();
  }
}
