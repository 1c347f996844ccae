// Stand-in for the Weibo SDK's user search API (obfuscated a.a); asks WeiboServer.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboServer;
import com.weibo.sdk.android.net.g;

public class a {
	private final Oauth2AccessToken token;

	public a(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Page (from 1) of pageSize users: the JSON to listener.a(String), a refusal to listener.a(). */
	public void a(int page, int pageSize, g listener) {
		WeiboServer.search(token, page, pageSize, listener);
	}
}
