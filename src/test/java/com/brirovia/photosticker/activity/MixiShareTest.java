/*
 * Tests the mixi upload activity. open starts MixiClientActivity with the picture path, and
 * answerAuthorization plays the mixi app's reply to the authorization request. The asserts read
 * the toast, the finishing flag and the album photo counts kept by the activity's container.
 * Whether jp.mixi is installed decides whether authorization is asked at all. The album counts
 * carry over from one activity to the next, which the first test uses to see its second upload
 * land in the first album.
 */
package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.mixi.android.sdk.CallbackListener;
import jp.mixi.android.sdk.ErrorInfo;
import jp.mixi.android.sdk.HttpMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Uploading to mixi through the stand-in container, authorized by the (stood-in) mixi app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixiShareTest {

	private String picture;

	@Before
	public void setUp() throws Exception {
		// One picture file is made per test and reused by every open in that test.
		picture = ShareTestSupport.picture();
	}

	private MixiClientActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixiClientActivity.class).putExtra("file_path", picture);
		return Robolectric.buildActivity(MixiClientActivity.class, intent).setup().get();
	}

	/** The mixi app answers the authorization request with the given result. */
	private static void answerAuthorization(MixiClientActivity activity, int resultCode) {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The authorization request must be addressed to the mixi app's package.
		assertEquals("jp.mixi", request.getPackage());
		// The reply carries an empty data intent; only the result code drives the flow here.
		shadowOf(activity).receiveResult(request, resultCode, new Intent());
	}

	private static Map<String, Integer> albums(String... titlesAndCounts) {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		// Arguments alternate title and count, so an odd number of them fails on the last index.
		// For example, ("share", "2", "trip", "0") gives share=2 and trip=0.
		for (int i = 0; i < titlesAndCounts.length; i += 2) {
			map.put(titlesAndCounts[i], Integer.valueOf(titlesAndCounts[i + 1]));
		}
		return map;
	}

	@Test
	public void withoutAlbumCreatesShareAndUploadsThenUploadsIntoFirstAlbum() {
		ShareTestSupport.install("jp.mixi");
		MixiClientActivity first = open();
		// The first upload finds no album, so an album named share is created and holds the photo.
		answerAuthorization(first, Activity.RESULT_OK);
		assertEquals("Shared.", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());
		assertEquals(albums("share", "1"), first.container.getAlbumPhotoCounts());

		// Another album made elsewhere comes after "share"; the next upload goes into the first.
		first.container.send("/photo/albums/@me/@self/", HttpMethod.POST, Collections.singletonMap("title", "trip"), new Ignore());
		MixiClientActivity second = open();
		// No authorization is answered for the second activity; it still finishes.
		assertTrue(second.isFinishing());
		// share now holds 2 photos and trip holds 0, so the upload went into the first album and
		// not the newest one.
		assertEquals(albums("share", "2", "trip", "0"), second.container.getAlbumPhotoCounts());
	}

	@Test
	public void withoutMixiAppShowsInstallToast() {
		// jp.mixi is not installed in this test, so no authorization is requested.
		MixiClientActivity activity = open();
		assertEquals("Please install the mixi app.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledAuthorizationShowsFailureToast() {
		ShareTestSupport.install("jp.mixi");
		MixiClientActivity activity = open();
		answerAuthorization(activity, Activity.RESULT_CANCELED);
		assertEquals("Sharing failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// A cancelled authorization leaves no album behind.
		assertTrue(activity.container.getAlbumPhotoCounts().isEmpty());
	}

	/**
	 * Callbacks that do nothing, for the album-creating call whose outcome is checked through the
	 * album counts.
	 */
	private static final class Ignore implements CallbackListener {
		public void onComplete(Bundle values) {}
		public void onError(ErrorInfo error) {}
		public void onCancel() {}
		public void onFatal(ErrorInfo error) {}
	}
}
