package com.brirovia.photosticker.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page load inside this WebView.
 */
final class TwitterWebViewClient extends WebViewClient {

	private final LoginTwitterUsingActivity activity;
	private boolean verifierHandled = false;
	
	TwitterWebViewClient(LoginTwitterUsingActivity activity){
		super();
		this.activity = activity;
	}
	
	 @Override
	 public boolean shouldOverrideUrlLoading(WebView view, String url){
		  Log.d("LoginTwitterUsingActivity", "shouldOverrideUrlLoading " + url);
		  view.loadUrl(url);
		  return true;
	 }
	 
	 @Override
	 public void onPageStarted(WebView view, String url, Bitmap favicon){
		  // The callback URL with oauth_verifier starts the token exchange. It can fire more than
		  // once if the page reloads, but only the first starts it.
		  if (url.contains("oauth_verifier") && !verifierHandled) {
			  verifierHandled = true;
			  new TwitterShareTask(this.activity).execute(url);
		  }
	 }

}
