/*
 * Closes ShareBBSActivity when clicked.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

final class ShareBBSFinishClickListener implements View.OnClickListener {

	final ShareBBSActivity activity;

	ShareBBSFinishClickListener(ShareBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
