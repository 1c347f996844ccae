/*
 * Returns the tapped friend's name to the calling activity in the "name" extra and closes the
 * friend list.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirovia.photosticker.model.MentionUser;

/**
 * 朋友列表
 * @Description: 用户点击好友列表数据
 */
final class SinaFriendItemClickListener implements AdapterView.OnItemClickListener {

	final SinaChooseFriendActivity activity;

	SinaFriendItemClickListener(SinaChooseFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		MentionUser user = (MentionUser) activity.friendAdapter
				.getDataItem(position);

		// 返回数据
		Intent intent = new Intent();
		intent.putExtra("name", user.getName());
		// 0 is the value of Activity.RESULT_CANCELED, so a caller must check for the "name" extra
		// instead of testing for RESULT_OK.
		activity.setResult(0, intent);
		activity.finish();
	}

}
