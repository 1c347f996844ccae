/*
 * Flips the soft keyboard's visibility through the stored manager when run. toggleSoftInput shows
 * the keyboard if it is hidden and hides it if it is shown.
 */
package com.brirovia.photosticker.activity;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

	final PasterActivity activity;
	private final InputMethodManager manager;

	ShowKeyboardRunnable(PasterActivity activity, InputMethodManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
