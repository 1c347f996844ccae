// Stand-in for the Weibo SDK's entry point (OAuth2 authorization); answers from WeiboServer.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {
	/** The current token; the app sets it. */
	public static Oauth2AccessToken accessToken;

	private static Weibo instance;

	/**
	 * Both arguments are ignored here; the SDK sends them with the authorization request.
	 */
	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	/** Reports to the listener later on the main looper: a granted token, a cancel or an error. */
	public void authorize(Context context, final d listener) {
		WeiboServer.answer(new Runnable() {
			@Override
			public void run() {
				if (WeiboServer.authorization == WeiboServer.CANCEL) {
					listener.a();
				} else if (WeiboServer.authorization == WeiboServer.ERROR) {
					listener.a(new i("authorization page could not be loaded"));
				} else {
					Bundle values = new Bundle();
					values.putString("access_token", WeiboServer.issueToken());
					values.putString("expires_in", Long.toString(WeiboServer.EXPIRES_IN));
					values.putString("uid", WeiboServer.UID);
					listener.a(values);
				}
			}
		});
	}
}
