/*
 * Handles the outcomes of a Weibo authorization for a WeiboShare, writing into its fields and
 * posting messages to its handler. With a valid token it saves the token, its expiry time and the
 * user id, marks the owner authorized, posts message 3 and, when a search is pending, runs it from
 * page 1. The error and cancel paths show a toast and, with a search pending, post message 1 with
 * arg1 set to 1 for errors and 3 for cancel.
 */
package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;
import com.brirovia.photosticker.activity.SinaChooseFriendActivity;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Receives the result of the Weibo authorization.
 */
final class SinaAuthListener implements com.weibo.sdk.android.d {

    /**
     * The share passed here supplies the accessToken, handler, context and pendingSearch fields
     * the callbacks read and write.
     */
    SinaAuthListener(WeiboShare share) {
        owner = share;
    }
    
	/**
	 * Keeps the received access token, stores the user id and continues a
	 * pending friend search.
	 */
    @Override
    public void a(Bundle values) {
    	// Get the access token and its lifetime.
    	String accessToken = values.getString("access_token");
    	String expiresIn = values.getString("expires_in");
    	String uid = values.getString("uid");
		owner.accessToken = new Oauth2AccessToken(accessToken, expiresIn);
		// When the session check fails, owner.accessToken is still replaced, but nothing is saved,
		// no message is posted and no search starts.
		if (owner.accessToken.isSessionValid()) {
			// Save the access token
			Context context = PhotoStickerApplication.getInstance();
			Oauth2AccessToken token = owner.accessToken;
			// The token and expiry go to the com_weibo_sdk_android preferences, while the user id
			// goes to PreferenceStore under sinda_id.
			SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
			editor.putString("token", token.getToken());
			editor.putLong("expiresTime", token.getExpiresTime());
			editor.commit();
			PreferenceStore.putString("sinda_id", uid);
			WeiboShare.markAuthorized(owner);
			owner.handler
					.sendMessage(Message.obtain(owner.handler, 3));
			// With pendingSearch set, the search runs now from page 1, using the friend list's
			// page size and the owner's listener.
			if(owner.pendingSearch) {
				owner.searchUsers(PhotoStickerApplication.getInstance(), 1, SinaChooseFriendActivity.pageSize, owner.searchListener);
			}
		}
	}

	@Override
	public void a(com.weibo.sdk.android.h error) {
	    showNetError();
	}

	@Override
	public void a(com.weibo.sdk.android.i error) {
		showNetError();
	}

	@Override
	public void a() {
		Context context = owner.context;
		Toast.makeText(context,
				context.getString(R.string.has_canceled), Toast.LENGTH_SHORT)
				.show();
		if(owner.pendingSearch) {
			owner.handler.sendMessage(Message.obtain(owner.handler,
					1, 3, 0, null));
		}
	}
	
	/**
	 * Shared by both error callbacks: the toast is shown on the application context, but its text
	 * comes from owner.context.
	 */
	private void showNetError() {
	    Toast.makeText(PhotoStickerApplication.getInstance(), owner.context.getString(R.string.net_exception),
                Toast.LENGTH_LONG).show();
        if(owner.pendingSearch) {
            owner.handler.sendMessage(Message.obtain(owner.handler,
                    1, 1, 0, null));
        }
	}

	/**
	 * The share this listener reports to, set once in the constructor.
	 */
	final WeiboShare owner;
}
