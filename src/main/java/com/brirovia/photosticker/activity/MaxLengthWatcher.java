/*
 * Checks the edited text's length after every change and calls the activity's playShakeAnimation
 * once the length reaches the activity's maxTextLength; the other two callbacks only log.
 */
package com.brirovia.photosticker.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirovia.photosticker.utils.PhotoLogger;

final class MaxLengthWatcher implements TextWatcher {

	final PasterActivity activity;

	MaxLengthWatcher(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

		PhotoLogger.getInstance().debug("beforeTextChanged");

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		PhotoLogger.getInstance().debug("onTextChanged");

	}

	@Override
	public final void afterTextChanged(Editable s) {
		PhotoLogger.getInstance().debug("afterTextChanged length: " + s.length());
		PhotoLogger.getInstance().debug("maxLenght: " + activity.maxTextLength);
		// Fires on each edit that leaves the text at or over the limit, e.g. limit 20 with length
		// 20 or 21, and never when maxTextLength is exactly 500.
		if (activity.maxTextLength != 500 && s.length() >= activity.maxTextLength) {
			activity.playShakeAnimation();
		}
	}

}
