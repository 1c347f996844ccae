/*
 * Closes AtFriendsActivity when the view this listener is attached to is clicked, with no other
 * action.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

/**
 * 完成事件
 * @Description: 退出
 */
final class AtFriendsFinishClickListener implements View.OnClickListener {

	final AtFriendsActivity activity;

	AtFriendsFinishClickListener(AtFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
