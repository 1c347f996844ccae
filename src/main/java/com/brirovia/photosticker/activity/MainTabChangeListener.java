/*
 * Tab listener that shows exactly one of MainActivity's four panels for the selected index and
 * hides the other three.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

import com.brirovia.photosticker.widget.IndexListener;

final class MainTabChangeListener implements IndexListener {
	private final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		// The mapping does not follow panel names: index 0 shows panelZero, 1 shows panelThree, 2
		// shows panelOne and 3 shows panelTwo. Any other index leaves every panel's visibility
		// unchanged.
		if (index == 1) {
			this.activity.panelZero.setVisibility(View.GONE);
			this.activity.panelOne.setVisibility(View.GONE);
			this.activity.panelTwo.setVisibility(View.GONE);
			this.activity.panelThree.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			this.activity.panelZero.setVisibility(View.GONE);
			this.activity.panelOne.setVisibility(View.VISIBLE);
			this.activity.panelTwo.setVisibility(View.GONE);
			this.activity.panelThree.setVisibility(View.GONE);
		} else if (index == 3) {
			this.activity.panelZero.setVisibility(View.GONE);
			this.activity.panelOne.setVisibility(View.GONE);
			this.activity.panelTwo.setVisibility(View.VISIBLE);
			this.activity.panelThree.setVisibility(View.GONE);
		} else if (index == 0) {
			this.activity.panelZero.setVisibility(View.VISIBLE);
			this.activity.panelOne.setVisibility(View.GONE);
			this.activity.panelTwo.setVisibility(View.GONE);
			this.activity.panelThree.setVisibility(View.GONE);
		}

	}

}
