package com.brirovia.photosticker.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Posts the picture at "file_path" to Facebook, logging in first when the session is not open.
 * With "is_just_login" it only logs in and returns result 2.
 */
public class LoginFaceBookUsingActivity extends Activity {

	private boolean resultExpected;
	private String filePath;
	private boolean uploading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultExpected = getIntent().getBooleanExtra("is_just_login", false);
		filePath = getIntent().getStringExtra("file_path");
		Session.openActiveSession(new FacebookSessionCallback(this));
	}

	/**
	 * Once the session is open, returns the login result or uploads the picture (only once, as
	 * the session may change again).
	 */
	void updateSession() {
		Session session = Session.getActiveSession();
		// A closed or missing session waits for the next callback.
		if (session == null || !session.isOpened() || uploading) {
			return;
		}
		if (resultExpected) {
			// Result 2 tells the caller the login succeeded and nothing was uploaded.
			setResult(2);
			finish();
			return;
		}
		uploading = true;
		new Request(session, BitmapFactory.decodeFile(filePath), new FacebookRequestCallback(this)).executeAsync();
	}

	/**
	 * Closes the session and forgets its token.
	 */
	static void logout() {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Without an active session there is nothing to close.
			session.closeAndClearTokenInformation();
		}
	}
}
