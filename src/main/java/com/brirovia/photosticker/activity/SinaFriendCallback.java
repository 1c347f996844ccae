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
			activity.gotFriendListData(model);
			activity.loadFriendListData(true, false);
		} else if (model != null && model.totalCount > 0
				&& model.size() == 0) {
			activity.loadFriendListData(true, false);
		} else if (model != null && model.totalCount == 0) {
			activity.loadFriendListData(true, true);
		}
		// Loading is always cancelled after success, whichever branch ran.
		activity.cancelLoadFriendListData();
	}

	@Override
	public void onFailure() {
		activity.cancelLoadFriendListData();
		activity.loadFriendListData(false, false);
	}

	@Override
	public void onError() {
		activity.cancelLoadFriendListData();
		// On error, the friend picker closes.
		activity.finish();
	}

}
