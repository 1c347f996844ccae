/*
 * Reports the outcome of a Sina share. Success shows a toast and closes the screen. Failure shows
 * a toast and keeps the screen open, so the user can send again. An error does nothing.
 */
package com.brirovia.photosticker.activity;

import android.widget.Toast;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.callback.ResultListener;
import com.brirovia.photosticker.model.ListModel;

final class SinaWeiboShareCallback implements ResultListener {

	final SinaWeiboActivity activity;

	SinaWeiboShareCallback(SinaWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ListModel model) {
		// 分享成功,退出
		Toast.makeText(
				activity,
				activity.getString(
						R.string.send_success),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure() {
		// 分享失败
		Toast.makeText(activity,
				activity.getString(R.string.send_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError() {
	}
}
