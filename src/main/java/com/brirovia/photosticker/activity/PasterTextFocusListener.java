/*
 * Ties the soft keyboard to the text box's focus: gaining focus shows the keyboard through
 * activity.showKeyboard, and losing it hides the keyboard.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PasterTextFocusListener implements View.OnFocusChangeListener {

	final PasterActivity activity;

	PasterTextFocusListener(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The manager is fetched on each change and passed to showKeyboard.
		InputMethodManager mgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		activity.logger.debug("hasFocus: " + hasFocus);
		if (hasFocus) { // 获取焦点，显示软键盘
			activity.showKeyboard(mgr);
		} else { // 失去焦点，隐藏软键盘
			// With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays up.
			mgr.hideSoftInputFromWindow(activity.pasterEditText
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
