/*
 * Background task that fetches a Twitter OAuth request token for LoginTwitterUsingActivity, then
 * either opens the authorization page in the activity's WebView or ends the activity. The token is
 * stored on activity.requestToken, where TwitterShareTask later reads it for the token exchange.
 */
package com.brirovia.photosticker.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brirovia.photosticker.R;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

final class TwitterRequestTokenTask extends AsyncTask<Object, Void, RequestToken> {

	private final LoginTwitterUsingActivity activity;

	TwitterRequestTokenTask(LoginTwitterUsingActivity activity){
		super();
		this.activity = activity;
	}
	
	protected RequestToken doInBackground(Object... params) {
		return fetchRequestToken();
    }


    @Override
    protected void onPostExecute(RequestToken result) {
        super.onPostExecute(result);

        // Results that arrive after the activity has begun finishing are dropped, so no views are
        // touched on a closing screen.
        if(this.activity.isFinishing() == false){

			if(result != null){
				this.activity.webView.setVisibility(View.VISIBLE);
				this.activity.loadingView.setVisibility(View.GONE);

				// The client is attached before loading, so it sees the callback URL that carries
				// oauth_verifier.
				this.activity.webView.setWebViewClient(new TwitterWebViewClient(this.activity));
	        	//強制ログイン画面を表示
				this.activity.webView.loadUrl(this.activity.requestToken.getAuthorizationURL() + "&force_login=true");
			}else{
				// A caller waiting for a result gets code 1 instead of a toast.
				if(this.activity.resultExpected){
		          this.activity.setResult(1);
				}else{
					//Toastでエラー表示
					//分享失败
					Toast.makeText(this.activity, this.activity.getString(R.string.weibosdk_send_failed), Toast.LENGTH_SHORT).show();
				}
				this.activity.finish();
			}

      	}
    }

	private RequestToken fetchRequestToken(){
		try {
			this.activity.requestToken = this.activity.twitter.getOAuthRequestToken();
			Log.d("LoginTwitterUsingActivity", this.activity.requestToken.getAuthorizationURL());
		} catch (TwitterException e) {
			Log.d("LoginTwitterUsingActivity", "TwitterException" + e.getMessage());
			return null;
		}
		return this.activity.requestToken;
	}
}
