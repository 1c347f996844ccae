/*
 * Exercises the bundled in-app banner view under Robolectric with native graphics at xhdpi. Both
 * tests switch the ad on through the static InAppConfig and then poll a condition with
 * ShareTestSupport.waitFor while background work runs. The first test finds which bundled ad was
 * drawn and checks that a touch opens the matching store link. The second test checks that the
 * refresh timer shared across views redraws the view shown last, and that the timer is cleared
 * once both activities are destroyed.
 */
package com.brirovia.adlibs.inappad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brirovia.adlibs.AdTests;
import com.brirovia.photosticker.activity.ShareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class InAppAdViewTest {

	@Test
	public void rotatesToBundledAdAndOpensItsLink() throws Exception {
		InAppConfig.enabled = true;
		InAppConfig.locale = Locale.US;
		// Clearing the content first means the wait below can only pass once an image is loaded
		// after this view is built.
		InAppContent.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InAppAdView view = new InAppAdView(activity, null);
		try {
			ShareTestSupport.waitFor(() -> InAppContent.getImage() != null);
		} finally {
			// The timer is static and shared by every view; cancelling and nulling it stops
			// further rotations from changing the image during the assertions, and the next test
			// starts with no timer.
			InAppConfig.refreshTimer.cancel();
			InAppConfig.refreshTimer = null;
		}
		// The whole 320x50 ad is drawn: the image is not scaled up by the screen density.
		assertEquals(320, InAppContent.getImage().getWidth());
		assertEquals(50, InAppContent.getImage().getHeight());
		Bitmap shot = Bitmap.createBitmap(InAppConfig.width, InAppConfig.height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// which of the world ads inappad_world_1..10 was drawn
		int index = -1;
		for (int i = 0; i < 10; i++) {
			// Every candidate colour is compared and the last match wins. If none matches, index
			// stays -1 and the assertion below fails. For example, if inappad_world_4 was drawn,
			// index is 3.
			if (AdTests.color("inappad_world_" + (i + 1)) == shot.getPixel(320, 50)) {
				index = i;
			}
		}
		assertTrue(index >= 0);

		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// storeUrls is indexed in the same order as the numbered world ads, so index 3 expects the
		// fourth store URL.
		assertEquals(InAppConfig.storeUrls[index], shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void sharedTimerRedrawsTheShownViewAndStopsWithIt() throws Exception {
		InAppConfig.enabled = true;
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		first.get().setContentView(new InAppAdView(first.get(), null));
		ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
		final int[] redraws = { 0 };
		second.get().setContentView(new InAppAdView(second.get(), null) {
			@Override
			public void invalidate() {
				redraws[0]++;
				super.invalidate();
			}
		});
		// The counter is reset after both views are attached, because attaching can already
		// invalidate a view; only redraws caused by the timer should count.
		redraws[0] = 0;
		// the view shown last is redrawn with the rotated ad
		ShareTestSupport.waitFor(() -> redraws[0] > 0);
		second.pause().stop().destroy();
		first.pause().stop().destroy();
		// Destroying both activities, the last shown first, must leave no timer behind.
		assertNull(InAppConfig.refreshTimer);
	}
}
