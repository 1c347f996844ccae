/*
 * Non-cancelable dialog showing a fixed loading layout; the caller must dismiss it.
 */
package com.brirovia.photosticker.widget;

import android.app.Dialog;
import android.content.Context;

import com.brirovia.photosticker.R;

/**
 * 进度显示DIALOG
 */
public final class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
		setContentView(R.layout.dialog_loading);
		setCancelable(false);
	}
}
