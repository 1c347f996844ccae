/*
 * Dismisses the ShowHowDialog; show() posts it after the animation's total frame time.
 */
package com.brirovia.photosticker.widget;

final class ShowHowDismisser implements Runnable {
	final ShowHowDialog dialog;

	ShowHowDismisser(ShowHowDialog dialog) {
		this.dialog = dialog;
	}

	/** 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		this.dialog.dismiss();

	}
}
