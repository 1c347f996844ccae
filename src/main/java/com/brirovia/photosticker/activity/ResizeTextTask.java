/*
 * Grows the text box from half its given width and height to full size. Params are width then
 * height. The worker thread publishes each new size every 20 ms. onProgressUpdate applies each
 * size on the UI thread as horizontally centred layout params.
 */
package com.brirovia.photosticker.activity;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

final class ResizeTextTask extends
		AsyncTask<Integer, Integer, Void> {

	final PasterActivity activity;

	ResizeTextTask(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return resizeText(params);
	}

	@Override
	protected void onProgressUpdate(Integer... params) {

		RelativeLayout.LayoutParams lpparams = new RelativeLayout.LayoutParams(
				params[0], params[1]);
		lpparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// The layout params are replaced on every step, so earlier rules on the box are not kept.
		activity.pasterEditText.setLayoutParams(lpparams);
	}

	private Void resizeText(Integer... params) {
		int origWidth = params[0];
		int origHeight = params[1];
		// Worked example for 300x400: start at 150x200, steps = (300 - 150) / 5 = 30, and stepsy =
		// (400 - 200) / 30 = 6.
		int width = (int) (origWidth * 0.5f);
		int height = (int) (origHeight * 0.5f);
		int steps = (origWidth - width) / 5;
		int stepsy = (origHeight - height) / steps;
		for (int i = 0; i < steps; i++) {
			// Each step adds 5px to the width and stepsy to the height, each capped at the
			// original size.
			width = width + 5 > origWidth ? origWidth
					: width + 5;
			height = height + stepsy > origHeight ? origHeight
					: height + stepsy;
			publishProgress(width, height);
			try { // 显示速率
				// At 20 ms a step, 30 steps take about 600 ms.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Clearing resizing re-enables the length check in PasterTextPreDrawListener.
		activity.resizing = false;

		return null;
	}

}
