/*
 * Facebook session status callback: every change, even one carrying an exception, just calls
 * updateSession on LoginFaceBookUsingActivity and ignores all three arguments.
 */
package com.brirovia.photosticker.activity;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {

	private final LoginFaceBookUsingActivity activity;
	
	FacebookSessionCallback(LoginFaceBookUsingActivity activity){
		super();
		this.activity = activity;
	}
	  
		@Override
	public void call(Session session, SessionState state,Exception exception) {
		activity.updateSession();
	}
}
