/*
 * Tests LoginTwitterUsingActivity under Robolectric against a TwitterServer started before each
 * test, with the preference store reset and a picture file made for it. open builds the activity
 * from an intent carrying one extra, and logIn plays the web view's part: it fetches the URL the
 * activity loaded, reads the 302 Location callback and hands it to the activity's WebViewClient.
 * Each test then checks the toast, the token saved under "twitter_key" and the posts the server
 * records.
 */
package com.brirovia.photosticker.activity;

import static com.brirovia.photosticker.activity.ShareTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.brirovia.photosticker.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import standin.twitter.TwitterServer;

/** Sharing to Twitter against the Twitter stand-in, through the login web view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterShareTest {

	private TwitterServer server;
	private String picture;

	@Before
	public void setUp() throws Exception {
		server = TwitterServer.start();
		ShareTestSupport.freshPreferenceStore();
		picture = ShareTestSupport.picture();
	}

	/**
	 * A Boolean value is put as a boolean extra; anything else is cast to String, so a null value
	 * becomes a null string extra. Any other type would throw ClassCastException.
	 */
	private static LoginTwitterUsingActivity open(String key, Object value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginTwitterUsingActivity.class);
		if (value instanceof Boolean) {
			intent.putExtra(key, (Boolean) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		// setup() runs the lifecycle through resume, so the activity has already started its login
		// or post when this returns.
		return Robolectric.buildActivity(LoginTwitterUsingActivity.class, intent).setup().get();
	}

	/** Does what the web view would: loads the login page from the stand-in and follows its redirect. */
	private static void logIn(final LoginTwitterUsingActivity activity) throws Exception {
		// Waits until the web view is shown, so getLastLoadedUrl is read only after the activity
		// loaded it; the loading view must be hidden by then.
		waitFor(() -> activity.webView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		ShadowWebView web = shadowOf(activity.webView);
		HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the 302 and its Location header, the callback URL, can be
		// read here.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String callback = page.getHeaderField("Location");
		WebViewClient client = web.getWebViewClient();
		// Both hooks get the callback URL, in the order a web view calls them when it starts
		// loading a page.
		client.shouldOverrideUrlLoading(activity.webView, callback);
		client.onPageStarted(activity.webView, callback, null);
		// logIn returns only once the activity finishes, after its post or its toast.
		waitFor(activity::isFinishing);
	}

	@Test
	public void loginSavesTokenAndPostsThenSavedTokenPostsWithoutLogin() throws Exception {
		// Counting first lets the assertions index only the posts this test makes.
		int before = server.getPosts().size();
		logIn(open("file_path", picture));
		assertEquals("Posted.", ShadowToast.getTextOfLatestToast());
		String token = PreferenceStore.getString("twitter_key");
		assertTrue(server.isAccessToken(token));
		TwitterServer.Post post = server.getPosts().get(before);
		assertEquals(token, post.token);
		assertEquals("Made with Photo Sticker", post.status);
		assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), post.media);

		// With the token now saved, a second share finishes without loading any URL in the web
		// view and adds one more post with the same token, giving before + 2 posts in all.
		LoginTwitterUsingActivity again = open("file_path", picture);
		waitFor(again::isFinishing);
		assertNull(shadowOf(again.webView).getLastLoadedUrl());
		assertEquals(before + 2, server.getPosts().size());
		assertEquals(token, server.getPosts().get(before + 1).token);
	}

	@Test
	public void justLoginReturnsTwoAndPostsNothing() throws Exception {
		int before = server.getPosts().size();
		LoginTwitterUsingActivity activity = open("is_just_login", true);
		logIn(activity);
		// With is_just_login the activity finishes with result code 2 and saves a token but posts
		// nothing.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(server.isAccessToken(PreferenceStore.getString("twitter_key")));
		assertEquals(before, server.getPosts().size());
	}

	@Test
	public void missingFileGivesItsToast() throws Exception {
		logIn(open("file_path", picture + ".gone"));
		assertEquals("The picture file does not exist.", ShadowToast.getTextOfLatestToast());
		// no path at all, as the editor sends when it could not write the picture: at login, then with the saved token
		LoginTwitterUsingActivity.logout();
		logIn(open("file_path", null));
		LoginTwitterUsingActivity saved = open("file_path", null);
		waitFor(saved::isFinishing);
		// Three toasts, one per attempt: the ".gone" path, the null path at login, and the null
		// path with the saved token.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("The picture file does not exist.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedPostGivesFailureToast() throws Exception {
		// A token and secret the server never issued: the activity skips login, the post is
		// refused, and no post is recorded.
		PreferenceStore.putString("twitter_key", "revoked");
		PreferenceStore.putString("twitter_secret", "revoked");
		int before = server.getPosts().size();
		LoginTwitterUsingActivity activity = open("file_path", picture);
		waitFor(activity::isFinishing);
		assertEquals("Posting failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.getPosts().size());
	}
}
