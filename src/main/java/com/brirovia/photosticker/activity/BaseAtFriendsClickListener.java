/*
 * Menu item that opens AtFriendsActivity from any BaseActivity and then dismisses the activity's
 * menuPopup so the menu does not stay open.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;

final class BaseAtFriendsClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	BaseAtFriendsClickListener(BaseActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onClick(View view) {
  	Intent intent = new Intent(activity, AtFriendsActivity.class);
		activity.startActivity(intent);
    activity.menuPopup.dismiss();
  }
}
