/*
 * Dialog button listener whose onClick body is empty, so a click adds nothing beyond what the
 * dialog itself does.
 */
package com.brirovia.photosticker.activity;

import android.content.DialogInterface;

final class BaseCancelClickListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	BaseCancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
