package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.callback.ResultListener;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

/**
 * Handles Weibo authorization, user search and status posting.
 */
public final class WeiboShare {

	/**
	 * Package-visible for the callbacks and the handler.
	 */
	Oauth2AccessToken accessToken;
	private Weibo weiboAuth;

	Context context;
	/**
	 * Callbacks post results here so listeners run on the thread that created this object.
	 */
	Handler handler = new ShareHandler(this);

	private com.weibo.sdk.android.a.a photoApi;

	private com.weibo.sdk.android.a.b updateApi;

	boolean authorized = false;
	boolean pendingSearch = false;

	ResultListener tagListener;

	ResultListener searchListener;

	ResultListener loginListener;

	private WeiboShare(Context context) {
		this.context = context;
	}

	// Marks this share as authorized.
	static void markAuthorized(WeiboShare share) {
		share.authorized = true;
	}

	public static WeiboShare create(Context context) {
		return new WeiboShare(context);
	}

	/**
	 * Authorize with Weibo, using the stored access token while it is still
	 * valid.
	 * 
	 * @param c
	 *            the Context.
	 * @param loginListener
	 *            the listener of login.
	 */
	public final void authorize(Context c, ResultListener loginListener) {
		// A null loginListener means a silent check; success then only sets the shared flag.
		this.loginListener = loginListener;
		Context context = PhotoStickerApplication.getInstance();
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		SharedPreferences sharedPref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		String token = sharedPref.getString("token", "");
		// With no stored token, expiresTime is 0, so the session is not valid and login starts.
		long expiresTime = sharedPref.getLong("expiresTime", 0);
		accessToken.setToken(token);
		accessToken.setExpiresTime(expiresTime);
		this.accessToken = accessToken;
		if (this.accessToken.isSessionValid()) {
			// Replaces the SDK's static token with one loaded from the application context.
			Weibo.accessToken = com.weibo.sdk.android.b.b
					.a(PhotoStickerApplication.getInstance());
			authorized = true;
			if (this.loginListener != null) {
				this.loginListener.onSuccess(null);
			} else {
				PreferenceStore.putBoolean(
						"share_bbs_preference_key0", true);
			}
		} else {
			authorized = false;
			weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
					"http://www.sina.com");
			// Authorization finishes asynchronously; authorized stays false until SinaAuthListener
			// reports back.
			weiboAuth.authorize(c, new SinaAuthListener(this));
		}

	}

	/**
	 * Search Weibo users.
	 * 
	 * @param context
	 *            Context
	 * @param page
	 *            page index.
	 * @param pageSize
	 *            page size.
	 * @param searchListener
	 *            Search response handler.
	 */
	public final synchronized void searchUsers(Context context, int page,
			int pageSize, ResultListener searchListener) {
		this.searchListener = searchListener;
		// If a login is still needed, the search is only marked pending here.
		authorize(context, null);
		if (authorized) {
			photoApi = new com.weibo.sdk.android.a.a(accessToken);
			photoApi.a(page, pageSize, new SearchCallback(this));
		} else {
			pendingSearch = true;
		}
	}

	/**
	 * Send the given update to the user's timeline. It can contain an optional
	 * image.
	 * 
	 * @param context
	 *            the Context
	 * @param status
	 *            the body of the update to send to the user's timeline.
	 * @param latitude
	 *            the latitude in the update.
	 * @param longitude
	 *            the longitude in the update.
	 * @param file
	 *            the image file.
	 * @param tagListener
	 *            Weibo listener
	 */
	public final synchronized void postStatus(Context context, String status,
			String latitude, String longitude, String file,
			ResultListener tagListener) {
		this.tagListener = tagListener;
		this.authorize(context, null);
		// When not yet authorized, the post is not sent and tagListener hears of the failure.
		if (authorized) {
			updateApi = new com.weibo.sdk.android.a.b(accessToken);
			updateApi.a(status, latitude, longitude, file, new ShareCallback(
					this));
		} else {
			handler.sendMessage(Message.obtain(handler, 2, 1, 0));
		}
	}
}
