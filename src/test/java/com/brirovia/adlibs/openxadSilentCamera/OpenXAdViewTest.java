/*
 * Runs the same fetch, draw and touch checks for the silent-camera variant of the OpenX view. That
 * view fills SilentCameraAdContent and asks the json_camera endpoint, while reading the openxad
 * AdSettings. One test fetches, draws and taps an ad; the other starts with a failing request and
 * waits for a later refresh to bring content. There is no setUp or tearDown, so each test creates
 * and stops its own server inside try and finally.
 */
package com.brirovia.adlibs.openxadSilentCamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brirovia.adlibs.AdTests;
import com.brirovia.adlibs.openxad.AdSettings;
import com.brirovia.photosticker.activity.ShareTestSupport;
import com.openx.adserver.OpenXAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenXAdViewTest {

	@Test
	public void cameraRefreshDrawsAdAndTouchOpensUrl() throws Exception {
		OpenXAdServer server = new OpenXAdServer();
		try {
			// The ad is registered under an empty zone id, which matches the empty zone_id in the
			// expected request path.
			server.addAd("", AdTests.image("inappad_7"), "http://click.example/camera", 15000);
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AdSettings.packageName = activity.getPackageName();
			AdSettings.bannerWidth = 640;
			AdSettings.bannerHeight = 100;
			// Cleared so that only content fetched by this view can satisfy the wait below.
			SilentCameraAdContent.setContent(null, null, 0);
			OpenXAdView view = new OpenXAdView(activity, null);
			view.surfaceCreated(view.getHolder());
			ShareTestSupport.waitFor(() -> SilentCameraAdContent.getHtmlText() != null);
			// Refreshes stop before drawing, so the content being asserted cannot be swapped out.
			view.surfaceDestroyed(view.getHolder());

			assertEquals("/json_camera.php?zone_id=&package=com.brirovia.photosticker", server.getRequests().get(0));
			Bitmap shot = Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(shot));
			assertEquals(AdTests.color("inappad_7"), shot.getPixel(320, 50));
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			assertEquals("http://click.example/camera", shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedCameraRequestLeavesLaterRefreshesRunning() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SilentCameraAdContent.setContent(null, null, 0);
		AdSettings.refreshInterval = 200;
		OpenXAdView view = new OpenXAdView(activity, null);
		// The server stays null until failFirstRequest returns, so finally only stops a server
		// that exists.
		OpenXAdServer server = null;
		try {
			server = AdTests.failFirstRequest(() -> view.surfaceCreated(view.getHolder()));
			server.addAd("", AdTests.image("inappad_7"), "http://click.example/camera", 15000);
			ShareTestSupport.waitFor(() -> SilentCameraAdContent.getHtmlText() != null);
		} finally {
			view.surfaceDestroyed(view.getHolder());
			// AdSettings is static, so the default interval is restored even when the wait times
			// out.
			AdSettings.refreshInterval = 8000;
			if (server != null) server.stop();
		}
	}
}
