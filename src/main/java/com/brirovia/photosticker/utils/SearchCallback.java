/*
 * Turns the JSON response of a Weibo user search into a MentionList and posts it to WeiboShare's
 * handler, which ShareHandler processes. A parsed list goes out as what 1, arg1 2; a() and any
 * JSONException send what 1, arg1 1 with no list, which ShareHandler reports as onFailure.
 */
package com.brirovia.photosticker.utils;

import android.os.Message;

import com.brirovia.photosticker.model.MentionList;
import com.brirovia.photosticker.model.MentionUser;
import com.weibo.sdk.android.net.g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchCallback implements g {
	
	final WeiboShare owner;

	SearchCallback(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public final void a(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int total = json.getInt("total_number");

			MentionList mentionList = new MentionList();
			// With total_number 0 or less, "users" is not read and an empty MentionList with
			// totalCount 0 is sent as a success.
			if (total > 0) {
				JSONArray users = json.getJSONArray("users");
				int length = users.length();
				List<MentionUser> listData = new ArrayList<MentionUser>();
				for (int i = 0; i < length; i++) {
					// Each array element is read as a string and parsed again as its own
					// JSONObject.
					String tempUserListStr = users.getString(i);
					JSONObject tempUserListJObject = new JSONObject(
							tempUserListStr);

					// The name gets an "@" prefix, e.g. abc becomes @abc.
					String username = "@"
							+ tempUserListJObject.getString("name");
					MentionUser mentionUser = new MentionUser();
					mentionUser.setName(username);
					listData.add(mentionUser);

				}
				// Users and totalCount are only set when at least one user was read; total 5 with
				// an empty users array still yields an empty list with totalCount 0.
				if (listData.size() > 0) {
					mentionList.setUsers(listData);
					mentionList.totalCount = total;
				}
			} else {
				mentionList.totalCount = 0;
			}
			owner.handler.sendMessage(Message
					.obtain(owner.handler, 1, 2, 0, mentionList));
		} catch (JSONException e) {
			e.printStackTrace();
			// A response that can't be read counts as a failed search.
			a();
		}
	}

	@Override
	public final void a() {
		owner.handler.sendMessage(Message
				.obtain(owner.handler, 1, 1, 0, null));
	}
}
