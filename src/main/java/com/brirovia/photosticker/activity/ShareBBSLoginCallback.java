/*
 * Completes a Sina login started from the share list. On success it flips the toggle and stores
 * the new state under key suffix 0 and checkedStates position 0, then refreshes the list through
 * the parent listener's activity. Failure and error do nothing, so the toggle stays off.
 */
package com.brirovia.photosticker.activity;

import android.widget.ToggleButton;

import com.brirovia.photosticker.adapter.CheckableShareAdapter;
import com.brirovia.photosticker.callback.ResultListener;
import com.brirovia.photosticker.model.ListModel;
import com.brirovia.photosticker.utils.PreferenceStore;

final class ShareBBSLoginCallback implements ResultListener {

	final ShareBBSItemClickListener parent;
	private final ToggleButton btn;

	ShareBBSLoginCallback(ShareBBSItemClickListener parent, ToggleButton btn) {
		this.parent = parent;
		this.btn = btn;
	}

	@Override
	public void onSuccess(ListModel list) {
		btn.toggle();
		// 保存选中状态
		PreferenceStore.putBoolean(
				"share_bbs_preference_key0", btn.isChecked());
		CheckableShareAdapter.checkedStates.put(0,
				btn.isChecked());
		parent.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onError() {
	}
}
