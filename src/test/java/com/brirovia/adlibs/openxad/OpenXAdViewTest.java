/*
 * Drives the OpenX banner view against a local OpenXAdServer. setUp resets the static AdSettings
 * and AdContent for each test. A test starts refreshes with surfaceCreated, waits until AdContent
 * holds HTML, and stops refreshes with surfaceDestroyed before drawing and touching the view. The
 * asserts cover the request path, the drawn pixel and the URL of the started activity, and the
 * last test shows that a failed first request does not end the refresh schedule.
 */
package com.brirovia.adlibs.openxad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brirovia.adlibs.AdTests;
import com.brirovia.photosticker.activity.ShareTestSupport;
import com.openx.adserver.OpenXAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenXAdViewTest {
	/**
	 * A fresh server is made for each test and stopped in tearDown; the failure test replaces it
	 * with the server returned by failFirstRequest, so tearDown stops that one instead.
	 */
	private OpenXAdServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new OpenXAdServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdSettings.defaultZoneQuery = "?zone_id=1";
		AdSettings.packageName = activity.getPackageName();
		AdSettings.bannerWidth = 640;
		AdSettings.bannerHeight = 100;
		// Clearing the shared static content makes the wait on getHtmlText meaningful, since
		// content left from an earlier test would satisfy it at once.
		AdContent.setContent(null, null, 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the view's schedule fetch one ad, then draws the view as a 640x100 banner. */
	private Bitmap refreshAndDraw(OpenXAdView view) throws Exception {
		view.surfaceCreated(view.getHolder());
		ShareTestSupport.waitFor(() -> AdContent.getHtmlText() != null);
		// Refreshes are stopped before drawing, so a later refresh cannot replace the content
		// being asserted.
		view.surfaceDestroyed(view.getHolder());
		Bitmap shot = Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// The touch at (10, 10) falls inside the banner; each caller checks the activity it
		// starts.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		return shot;
	}

	@Test
	public void refreshDrawsAdAndTouchOpensUrl() throws Exception {
		server.addAd("1", AdTests.image("inappad_5"), "http://click.example/openx", 15000);
		Bitmap shot = refreshAndDraw(new OpenXAdView(activity, null));

		// The path is the configured defaultZoneQuery followed by the package name taken from the
		// activity.
		assertEquals("/json.php?zone_id=1&package=com.brirovia.photosticker", server.getRequests().get(0));
		assertEquals(AdTests.color("inappad_5"), shot.getPixel(320, 50));
		assertEquals("http://click.example/openx", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adWithMissingImageDrawsNothingButOpensUrl() throws Exception {
		// A file that does not exist gives an ad that has a click URL but no image.
		server.addAd("1", new File("no-such-ad.png"), "http://click.example/noimage", 15000);
		Bitmap shot = refreshAndDraw(new OpenXAdView(activity, null));

		assertNull(AdContent.getBitmap());
		// Nothing is drawn onto the new bitmap, so its pixel stays 0, fully transparent.
		assertEquals(0, shot.getPixel(320, 50));
		assertEquals("http://click.example/noimage", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void failedRequestLeavesLaterRefreshesRunning() throws Exception {
		// The server from setUp is stopped here; the one returned by failFirstRequest serves the
		// rest of the test and is the one tearDown stops.
		server.stop();
		// A 200 ms interval makes the refresh after the failed one come soon. AdSettings is
		// static, so the finally block puts the interval back to 8000.
		AdSettings.refreshInterval = 200;
		OpenXAdView view = new OpenXAdView(activity, null);
		try {
			server = AdTests.failFirstRequest(() -> view.surfaceCreated(view.getHolder()));
			server.addAd("1", AdTests.image("inappad_5"), "http://click.example/openx", 15000);
			// The ad is registered only after the failing request, so content can only come from a
			// later refresh.
			ShareTestSupport.waitFor(() -> AdContent.getHtmlText() != null);
		} finally {
			view.surfaceDestroyed(view.getHolder());
			AdSettings.refreshInterval = 8000;
		}
	}
}
