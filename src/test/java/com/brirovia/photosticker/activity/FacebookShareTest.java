/*
 * Checks sharing to Facebook through Robolectric. Each test starts logged out, opens
 * LoginFaceBookUsingActivity with intent extras and runs the main looper until it is idle. It then
 * reads the latest toast, the finishing flag, the result code, or the photos that the Request
 * class recorded for the active session's token.
 */
package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.Request;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sharing to Facebook through the stand-in session and upload request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookShareTest {

	@Before
	public void loggedOut() {
		// Logging out before each test makes every share begin with a login.
		LoginFaceBookUsingActivity.logout();
	}

	private static LoginFaceBookUsingActivity open(Intent intent) {
		// The caller's extras are kept; only the target component is filled in.
		intent.setClass(RuntimeEnvironment.getApplication(), LoginFaceBookUsingActivity.class);
		LoginFaceBookUsingActivity activity = Robolectric.buildActivity(LoginFaceBookUsingActivity.class, intent).setup().get();
		// Work queued on the main looper runs here, so its results are ready when open returns.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void shareLogsInUploadsAndToastsSuccess() throws Exception {
		LoginFaceBookUsingActivity activity = open(new Intent().putExtra("file_path", ShareTestSupport.picture()));
		assertEquals("Posted.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// Photos are looked up by the token of the session that the share logged into.
		assertEquals(300, Request.getPhotos(Session.getActiveSession().getAccessToken()).get(0).getWidth());
	}

	@Test
	public void justLoginReturnsTwoAndPostsNothing() {
		LoginFaceBookUsingActivity activity = open(new Intent().putExtra("is_just_login", true));
		// With is_just_login set, the activity only logs in: it returns result code 2 and uploads
		// nothing.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(Request.getPhotos(Session.getActiveSession().getAccessToken()).isEmpty());
	}

	@Test
	public void missingFileGivesFailureToast() throws Exception {
		// Appending .gone names a file that does not exist.
		open(new Intent().putExtra("file_path", ShareTestSupport.picture() + ".gone"));
		assertEquals("Posting failed.", ShadowToast.getTextOfLatestToast());
	}
}
