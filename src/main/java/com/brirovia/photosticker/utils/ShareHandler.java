/*
 * Delivers Weibo results to the listeners stored on WeiboShare, on the thread whose Looper it was
 * created with. Message what selects the listener: 1 search, 2 status post, 3 login; arg1 2 means
 * success.
 */
package com.brirovia.photosticker.utils;

import android.os.Handler;
import android.os.Message;

import com.brirovia.photosticker.model.ListModel;

final class ShareHandler extends Handler {

	final WeiboShare owner;

	ShareHandler(WeiboShare owner) {
		this.owner = owner;
	}


	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.arg1 == 2) {
				ListModel users = (ListModel) msg.obj;
				if (owner.searchListener != null) {
					owner.searchListener.onSuccess(users);
				}
			} else if (msg.arg1 == 1) {
				if (owner.searchListener != null) {
					owner.searchListener.onFailure();
				}
			} else {
				if (owner.searchListener != null) {
					owner.searchListener.onError();
				}
			}
			break;

		case 2:
			if (owner.tagListener != null) {
				if (msg.arg1 == 2) {
					// A successful post carries no list, so onSuccess gets null.
					owner.tagListener.onSuccess(null);
				} else {
					owner.tagListener.onFailure();
				}
			}
			break;
		case 3:
			if (owner.loginListener != null) {
				owner.loginListener.onSuccess(null);
				// Cleared after one call so the login listener fires once; with no listener the
				// authorized state is stored in PreferenceStore instead.
				owner.loginListener = null;
			} else {
				PreferenceStore.putBoolean(
						"share_bbs_preference_key0", true);

			}
			break;

		default:
			break;
		}
	}

}
