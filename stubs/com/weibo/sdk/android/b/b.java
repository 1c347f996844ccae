// Stand-in for the Weibo SDK's token keeper (obfuscated b.b): reads back the token the app stored.
package com.weibo.sdk.android.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class b {
	public static Oauth2AccessToken a(Context context) {
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",
				Context.MODE_APPEND);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}
}
