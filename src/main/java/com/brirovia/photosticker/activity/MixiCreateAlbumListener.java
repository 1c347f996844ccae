/*
 * Handles the reply to the mixi create-album request, which MixiAlbumListener sends when the user
 * has no album. The JSON "id" of a successful reply is stored as activity.albumId. Every other
 * outcome shows the generic failure toast and finishes MixiClientActivity.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.util.Log;

import com.brirovia.photosticker.R;

import jp.mixi.android.sdk.CallbackListener;
import jp.mixi.android.sdk.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After the album is created, its id is stored before uploadPhoto(), which needs albumId.
 */
final class MixiCreateAlbumListener implements CallbackListener {

	private final MixiClientActivity activity;
	
	MixiCreateAlbumListener(MixiClientActivity activity){
		this.activity = activity;
	}
	
  @Override
  public void onFatal(ErrorInfo error) {
    // Fatal, error and cancel share the same toast-and-finish handling, so the share attempt ends
    // without any upload.
    Log.d("MixiClientActivity", "createPhoto fatal" + error.getMessage());
  	activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
    activity.finish();
  }

  @Override
  public void onError(ErrorInfo error) {
    Log.d("MixiClientActivity", "createPhoto Error" + error.getMessage());
  	  activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
      activity.finish();
  }

  @Override
  public void onComplete(Bundle values) {
    Log.d("MixiClientActivity", "createPhoto success" + values.toString());

    // A malformed response, or one without an "id" field, throws JSONException here.
    try {
        String response = values.getString("response");
        JSONObject json = new JSONObject(response);
        //获取相册ID
        this.activity.albumId= json.getString("id");
    } catch (JSONException e) {
        Log.e("mixiAndroidSDKWrapper", e.getMessage(), e);
        activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
        activity.finish();
        // The early return keeps uploadPhoto from running when no new album id has been stored.
        return;
    }

    MixiClientActivity.uploadPhoto(activity);
  }

  @Override
  public void onCancel() {
    Log.d("MixiClientActivity", "createPhoto cancel");
  	  activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
      activity.finish();
  }

}
