/*
 * Handles taps on the share-channel list, where rows 0, 1 and 2 are Sina, Facebook and Twitter. If
 * a row's toggle is on, the tap logs out of that channel, flips the toggle, and saves the new
 * state both in PreferenceStore under "share_bbs_preference_key" plus the row position and in
 * CheckableShareAdapter.checkedStates. If the toggle is off, the tap starts a login instead.
 * Twitter and Facebook open their login screens for a result; Sina authorizes through
 * ShareBBSLoginCallback.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.CheckableShareAdapter;
import com.brirovia.photosticker.utils.PreferenceStore;
import com.brirovia.photosticker.utils.WeiboShare;

final class ShareBBSItemClickListener implements AdapterView.OnItemClickListener {

	final ShareBBSActivity activity;

	ShareBBSItemClickListener(ShareBBSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		ToggleButton btn = (ToggleButton) view
				.findViewById(R.id.tb_setting);
		// A checked toggle means the channel counts as logged in.
		if (btn.isChecked()) { // 取消登录
			if (position == 2) { // Twitter
				LoginTwitterUsingActivity
						.logout();
			} else if (position == 1) { // Facebook
				LoginFaceBookUsingActivity
						.logout();
			} else if (position == 0) { // Sina
				WeiboShare.create(
						activity);

				// 清除新浪授权信息
				SharedPreferences spf = activity
						.getSharedPreferences(
								"com_weibo_sdk_android",
								Context.MODE_APPEND);
				SharedPreferences.Editor editor = spf.edit();
				editor.clear(); // 清除
				editor.commit();
			} else { // 其他分享渠道
				// Rows above 2 return here, so their toggle and saved state are not changed.
				return;
			}

			// 变更UI
			btn.toggle();
			// 保存选中状态
			PreferenceStore
					.putBoolean(
							"share_bbs_preference_key"
									+ position,
							btn.isChecked());
			CheckableShareAdapter.checkedStates
					.put(position,
							btn.isChecked());
			activity.adapter.notifyDataSetChanged();
			return;
		}
		// 登录操作
		if (position == 2) { // Twitter
			final Intent intent = new Intent(
					activity,
					LoginTwitterUsingActivity.class);
			intent.putExtra("is_just_login", true);
			// The request codes let ShareBBSActivity tell the Twitter result from the Facebook
			// one; this listener does not change the toggle on either path.
			activity.startActivityForResult(intent,
					ShareBBSActivity.twitterRequestCode);
		} else if (position == 1) { // Facebook
			final Intent intent = new Intent(
					activity,
					LoginFaceBookUsingActivity.class);
			intent.putExtra("is_just_login", true);
			activity.startActivityForResult(intent,
					ShareBBSActivity.facebookRequestCode);
		} else if (position == 0) { // Sina
			// The callback gets this button so it can flip it only once authorization succeeds.
			WeiboShare
					.create(activity)
					.authorize(
							activity,
							new ShareBBSLoginCallback(this, btn));

		}
	}

}
