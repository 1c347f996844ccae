/*
 * Keeps a counter in the form "current length/140" beside the post text, for example "12/140". It
 * updates on every change and does not limit what can be typed.
 */
package com.brirovia.photosticker.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SinaWeiboTextWatcher implements TextWatcher {

	final SinaWeiboActivity activity;

	SinaWeiboTextWatcher(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 字数统计
		activity.lengthText
				.setText(new StringBuilder()
						.append(s.length())
						.append("/140")
						.toString());
	}

}
