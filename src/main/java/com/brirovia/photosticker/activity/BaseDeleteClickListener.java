/*
 * Delete menu item that hands the delete to BaseActivity.onDeleteButtonClick and then closes
 * menuPopup.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

final class BaseDeleteClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	BaseDeleteClickListener(BaseActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onClick(View view) {
  	activity.onDeleteButtonClick();
    activity.menuPopup.dismiss();
  }
}
