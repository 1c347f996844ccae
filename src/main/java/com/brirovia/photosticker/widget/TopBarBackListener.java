/*
 * Finishes the TopBar's context when it is an Activity; for any other context the click does
 * nothing.
 */
package com.brirovia.photosticker.widget;

import android.app.Activity;
import android.view.View;

final class TopBarBackListener implements View.OnClickListener {
	final TopBar topBar;
	
	TopBarBackListener(TopBar topBar) {
		this.topBar = topBar;
	}

	public final void onClick(View v) {
		if (this.topBar.context instanceof Activity)
			((Activity) this.topBar.context).finish();
	}
}
