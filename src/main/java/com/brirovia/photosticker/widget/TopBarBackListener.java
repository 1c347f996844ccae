package com.brirovia.photosticker.widget;

import android.app.Activity;
import android.view.View;

/**
 * Back button finishes the host only when the context is an Activity.
 */
final class TopBarBackListener implements View.OnClickListener {
	final TopBar topBar;
	
	TopBarBackListener(TopBar paramTopBar) {
		this.topBar = paramTopBar;
	}

	public final void onClick(View paramView) {
		if (this.topBar.context instanceof Activity)
			((Activity) this.topBar.context).finish();
	}
}
