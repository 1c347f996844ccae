/*
 * Reports a Weibo status post to WeiboShare's handler as what 2: a() sends arg1 1, which
 * ShareHandler turns into onFailure, and a(String) sends arg1 2, its onSuccess, ignoring the
 * response text.
 */
package com.brirovia.photosticker.utils;

import android.os.Message;

import com.weibo.sdk.android.net.g;

final class ShareCallback implements g {
	
	final WeiboShare owner;

	ShareCallback(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		Message message = Message.obtain(owner.handler, 2,
				1, 0);
		owner.handler.sendMessage(message);
	}

	@Override
	public final void a(String response) {
		Message message = Message.obtain(owner.handler, 2,
				2, 0);
		owner.handler.sendMessage(message);
	}

}
