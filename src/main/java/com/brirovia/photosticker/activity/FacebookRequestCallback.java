/*
 * Facebook request callback that tells the user how a request ended and closes
 * LoginFaceBookUsingActivity: a null error shows the send-success toast, and any error shows the
 * send-failed toast.
 */
package com.brirovia.photosticker.activity;

import android.widget.Toast;

import com.facebook.Response;
import com.brirovia.photosticker.R;

final class FacebookRequestCallback implements com.facebook.Request.Callback {

	private final LoginFaceBookUsingActivity activity;
	
	FacebookRequestCallback(LoginFaceBookUsingActivity activity){
		super();
		this.activity = activity;
	}
	  
	@Override
    public void onCompleted(Response response) {
        if(response.getError() == null){
        	//ToastでOK表示して終了
        	Toast.makeText(this.activity, this.activity.getString(R.string.weibosdk_send_sucess), Toast.LENGTH_SHORT).show();
        	this.activity.finish();
        	return;
        }
        
        //Toastでエラー表示
        //分享失败
        Toast.makeText(this.activity, this.activity.getString(R.string.weibosdk_send_failed), Toast.LENGTH_SHORT).show();
        // Both branches finish the activity, so it never stays open once the request completes.
        this.activity.finish();
        return;
    }
}
