/*
 * Handles the result of loading the Sina friend list. A non-empty page shows the friends and then
 * a result. If totalCount is above zero but the page is empty, only the result is shown. If
 * totalCount is zero, the result is shown with its second flag set. A null model only ends
 * loading. Failure ends loading and shows a failed result, and an error closes the screen.
 */
package com.brirovia.photosticker.activity;

import com.brirovia.photosticker.callback.ResultListener;
import com.brirovia.photosticker.model.ListModel;

final class SinaFriendCallback implements ResultListener {

	final SinaChooseFriendActivity activity;

	SinaFriendCallback(SinaChooseFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ListModel model) {
		// 更新朋友列表数据
		if (model != null && model.size() > 0) {
			SinaChooseFriendActivity.showFriends(activity, model);
			SinaChooseFriendActivity.showResult(activity, true, false);
		} else if (model != null && model.totalCount > 0
				&& model.size() == 0) {
			SinaChooseFriendActivity.showResult(activity, true, false);
		} else if (model != null && model.totalCount == 0) {
			SinaChooseFriendActivity.showResult(activity, true, true);
		}
		SinaChooseFriendActivity.finishLoading(activity);
	}

	@Override
	public void onFailure() {
		SinaChooseFriendActivity.finishLoading(activity);
		SinaChooseFriendActivity.showResult(activity, false, false);
	}

	@Override
	public void onError() {
		SinaChooseFriendActivity.finishLoading(activity);
		activity.finish();
	}

}
