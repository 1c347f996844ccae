/*
 * Reports the result of a mixi photo upload: each of the four callbacks logs, shows a message
 * through MixiClientActivity.showMessage and then finishes the activity. Only onComplete shows the
 * success string; fatal, error and cancel all show the same failure string, so the user cannot
 * tell them apart.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.util.Log;

import com.brirovia.photosticker.R;

import jp.mixi.android.sdk.CallbackListener;
import jp.mixi.android.sdk.ErrorInfo;

final class MixiUploadListener implements CallbackListener {

	final MixiClientActivity activity;

	MixiUploadListener(MixiClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFatal(ErrorInfo errorInfo) {
		Log.d("MixiClientActivity", "uploadPhoto fatal" + errorInfo.getMessage());
		MixiClientActivity.showMessage(activity, activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	}

	@Override
	public final void onError(ErrorInfo errorInfo) {
		Log.d("MixiClientActivity", "uploadPhoto Error" + errorInfo.getMessage());
		MixiClientActivity.showMessage(activity, activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	}

	@Override
	public final void onComplete(Bundle values) {
		Log.d("MixiClientActivity", "uploadPhoto success" + values.toString());
		MixiClientActivity.showMessage(activity, activity.getString(R.string.menu_share_msg_content));
		activity.finish();
	}

	@Override
	public final void onCancel() {
		Log.d("MixiClientActivity", "uploadPhoto cancel");
		MixiClientActivity.showMessage(activity, activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	}
}
