// Stand-in for the Facebook SDK's login session: opening issues an access token (as a finished
// login would) and tells the callback of each state change on the main thread; closing forgets
// the token. The session stays active for the app until it is closed.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Session {

	/** Told of every state change of the session. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Tokens the stand-in server has issued and not yet revoked. */
	static final Set<String> validTokens = new HashSet<String>();
	private static int issued = 0;
	private static Session activeSession;

	private SessionState state = SessionState.OPENING;
	private String accessToken;

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Opens the app's session, or reuses the open one, and reports to the callback.
	 */
	public static Session openActiveSession(final StatusCallback callback) {
		final Session session = activeSession != null ? activeSession : new Session();
		activeSession = session;
		final Handler handler = new Handler(Looper.getMainLooper());
		if (session.isOpened()) {
			handler.post(new Runnable() {
				public void run() {
					callback.call(session, session.state, null);
				}
			});
			return session;
		}
		callback.call(session, session.state, null);
		handler.post(new Runnable() {
			public void run() {
				session.accessToken = "fb" + (++issued);
				validTokens.add(session.accessToken);
				session.state = SessionState.OPENED;
				callback.call(session, session.state, null);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Closes the session and revokes its token. */
	public void closeAndClearTokenInformation() {
		validTokens.remove(accessToken);
		accessToken = null;
		state = SessionState.CLOSED;
		if (activeSession == this) {
			activeSession = null;
		}
	}
}
