/*
 * Dismisses the given dialog and then finishes the paster activity, so a single click leaves the
 * editing screen.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

import com.brirovia.photosticker.widget.DefaultDialog;

final class DialogExitClickListener implements View.OnClickListener {

	final PasterActivity activity;
	private final DefaultDialog dialog;

	DialogExitClickListener(PasterActivity activity, DefaultDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 退出
		activity.finish();
	}

}
