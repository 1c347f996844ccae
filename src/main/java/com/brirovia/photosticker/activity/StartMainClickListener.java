/*
 * Opens MainActivity and finishes the start screen, so pressing back from the main screen does not
 * return to it.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;

final class StartMainClickListener implements View.OnClickListener {

	final StartActivity activity;

	StartMainClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到主界面
		Intent intent = new Intent(activity,
				MainActivity.class);
		activity.startActivity(intent);
		// 关闭当前界面
		activity.finish();
	}

}
