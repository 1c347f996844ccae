/*
 * Authorization callback for MixiClientActivity: success moves on to fetchAlbum, while error,
 * cancel and fatal each show a toast and finish the activity.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.util.Log;

import com.brirovia.photosticker.R;

import jp.mixi.android.sdk.CallbackListener;
import jp.mixi.android.sdk.ErrorInfo;

final class MixiAuthCallbackListener implements CallbackListener {

	private final MixiClientActivity activity;
	
	MixiAuthCallbackListener(MixiClientActivity activity){
		this.activity = activity;
		}
	
	@Override
	public void onComplete(Bundle values) {
	
	  Log.d("MixiClientActivity", "authorize onComplete");
	  // The values Bundle is not read; only the fact that authorization completed matters here.
	  activity.fetchAlbum();
	}

	@Override
	public void onError(ErrorInfo error) {
		Log.d("MixiClientActivity", "authorize onError" + error.getMessage());
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	  }

	@Override
	public void onCancel() {
		Log.d("MixiClientActivity", "authorize onCancel");
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	  }

	@Override
	public void onFatal(ErrorInfo error) {
		Log.d("MixiClientActivity", "authorize onFatal" + error.getMessage());
		// A fatal error whose message contains "official application not found" gets the
		// install-the-mixi-client toast instead of the generic failure; in both cases the activity
		// then finishes.
		if(error.getMessage().contains("official application not found")){
			activity.showToast(activity.getString(R.string.need_install_mixi_client));
		}else{
			activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
		}
		activity.finish();
	  }

}
