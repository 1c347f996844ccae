// Stand-in for the Weibo SDK's status API (obfuscated a.b); posts to WeiboServer.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboServer;
import com.weibo.sdk.android.net.g;

public class b {
	private final Oauth2AccessToken token;

	public b(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Posts the status with the image file: the created status to listener.a(String), a refusal to listener.a(). */
	public void a(String status, String latitude, String longitude, String file, g listener) {
		WeiboServer.post(token, status, latitude, longitude, file, listener);
	}
}
