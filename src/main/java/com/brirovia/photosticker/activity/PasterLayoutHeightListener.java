/*
 * Sizes the draw board once, on the first pre-draw pass after heightInitialized is false, using
 * the display height.
 */
package com.brirovia.photosticker.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brirovia.photosticker.R;

final class PasterLayoutHeightListener implements
		ViewTreeObserver.OnPreDrawListener {

	final PasterActivity activity;

	PasterLayoutHeightListener(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Runs on every frame until heightInitialized is set.
		if (!activity.heightInitialized) {
			int height = activity.getWindowManager().getDefaultDisplay()
					.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.drawBoard
					.getLayoutParams();
			activity.logger.debug("layoutParams.height"
					+ params.height);
			// Display height minus the ad layout height, a 20px gap and the paster menu height;
			// for example, 1280 - 100 - 20 - 160 = 1000.
			params.height = height
					- activity.getResources()
							.getDimensionPixelSize(
									R.dimen.adlayout_height)
					- 20
					- activity.getResources().getDimensionPixelSize(
							R.dimen.paster_menu_height);
			// Gives the board a roughly 3:5 width-to-height shape; for example, 1000 * 3 / 5 - 1 =
			// 599.
			params.width = params.height * 3 / 5 - 1;
			activity.drawBoard.setLayoutParams(params);
			activity.markHeightInitialized();
		}
		// Returning true lets the frame draw.
		return true;
	}

}
