package com.brirovia.photosticker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.PreferenceStore;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Posts the picture at "file_path" to Twitter, logging in through the web view first when no
 * token is saved. With "is_just_login" it only logs in and returns result 2 (1 on failure).
 */
public class LoginTwitterUsingActivity extends Activity {

	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	Twitter twitter;
	RequestToken requestToken;
	WebView webView;
	View loadingView;
	boolean resultExpected;
	String filePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_twitter);
		webView = (WebView) findViewById(R.id.twitter_webview);
		loadingView = findViewById(R.id.twitter_loading);
		resultExpected = getIntent().getBooleanExtra("is_just_login", false);
		filePath = getIntent().getStringExtra("file_path");

		// Each screen gets its own Twitter instance.
		twitter = new TwitterFactory().getInstance();
		// The consumer must be set before any OAuth call on this instance, so before either task
		// starts.
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);

		// A token saved by an earlier login posts at once; otherwise the login page comes first.
		if (!resultExpected && PreferenceStore.getString("twitter_key") != null) {
			// is_just_login always goes through the login page, even when a token is saved.
			new TwitterPostStatusTask(this).execute();
		} else {
			new TwitterRequestTokenTask(this).execute();
		}
	}

	/**
	 * Forgets the saved token, so the next share logs in again.
	 */
	static void logout() {
		// onCreate checks only twitter_key, but both parts are removed so no half of a token stays
		// behind.
		PreferenceStore.remove("twitter_key");
		PreferenceStore.remove("twitter_secret");
	}
}
