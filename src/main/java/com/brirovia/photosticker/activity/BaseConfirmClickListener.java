/*
 * Dialog button listener that sends every click to BaseActivity.onDeleteCommitButtonClick,
 * whatever button index arrives in which.
 */
package com.brirovia.photosticker.activity;

import android.content.DialogInterface;

final class BaseConfirmClickListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	BaseConfirmClickListener(BaseActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onClick(DialogInterface dialog, int which) {
      activity.onDeleteCommitButtonClick();
  }
}
