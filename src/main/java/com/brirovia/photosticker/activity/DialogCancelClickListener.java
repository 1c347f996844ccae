/*
 * When clicked, dismisses the dialog it was built with; the paster activity stays open.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

import com.brirovia.photosticker.widget.DefaultDialog;

final class DialogCancelClickListener implements View.OnClickListener {

	final PasterActivity activity;
	private final DefaultDialog dialog;

	DialogCancelClickListener(PasterActivity activity, DefaultDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
