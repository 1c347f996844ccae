/*
 * On the first pre-draw pass, records the screen width and stretches pasterLayout to match it. It
 * also copies the layout widths of the theme and share menus into the activity for later slide
 * animations. markWidthInitialized stops later frames from repeating this work.
 */
package com.brirovia.photosticker.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class PasterLayoutWidthListener implements
		ViewTreeObserver.OnPreDrawListener {

	final PasterActivity activity;

	PasterLayoutWidthListener(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.widthInitialized) {
			activity.screenWidth = activity.getWindowManager()
					.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.pasterLayout
					.getLayoutParams();
			// Sets pasterLayout to the full screen width, so SlideMenuTask can move it by margins
			// without changing its width.
			params.width = activity.screenWidth;
			activity.pasterLayout.setLayoutParams(params);
			RelativeLayout.LayoutParams themeParams = (RelativeLayout.LayoutParams) activity.themeLayout
					.getLayoutParams();
			// themeMenuWidth and shareMenuWidth hold the widths of the theme and share menus.
			// SlideMenuTask uses them as slide distances for menu types 1 and 0.
			activity.themeMenuWidth = themeParams.width;
			RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) activity.shareLayout
					.getLayoutParams();
			activity.shareMenuWidth = shareParams.width;
			activity.markWidthInitialized();
		}
		// Always returns true, so drawing is never cancelled.
		return true;
	}

}
