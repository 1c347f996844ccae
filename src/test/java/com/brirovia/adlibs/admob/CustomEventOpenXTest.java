/*
 * Exercises CustomEventOpenX against a local OpenXAdServer the same way the mediation SDK calls
 * it, and reads back the first listener event of each request. It checks which zone the JSON
 * request names for each device locale and the size and content of the scaled banner bitmap. It
 * also checks the listener order on a click, the URL that opens, and that three broken requests
 * each end in failed.
 */
package com.brirovia.adlibs.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brirovia.adlibs.AdTests;
import com.brirovia.photosticker.activity.ShareTestSupport;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.openx.adserver.OpenXAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * xhdpi fixes the density the banner is scaled by. Native graphics mode makes decoded bitmaps hold
 * real pixels, which the colour check needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomEventOpenXTest {
	/**
	 * Locale.setDefault changes the default for the whole JVM, so the starting locale is kept here
	 * and restored in tearDown.
	 */
	private final Locale locale = Locale.getDefault();
	private final List<Object> events = new ArrayList<Object>();
	private final CustomEventBannerListener listener = new CustomEventBannerListener() {
		@Override
		public void onReceivedAd(View view) {
			events.add(view);
		}

		@Override
		public void onFailedToReceiveAd() {
			events.add("failed");
		}

		@Override
		public void onClick() {
			events.add("click");
		}

		@Override
		public void onPresentScreen() {
			events.add("present");
		}

		@Override
		public void onLeaveApplication() {
			events.add("leave");
		}
	};
	private OpenXAdServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new OpenXAdServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		Locale.setDefault(locale);
	}

	/** Runs the custom event as the mediation SDK does, with the zone as server parameter. */
	private Object request(Locale deviceLocale, String zone) throws Exception {
		Locale.setDefault(deviceLocale);
		// Clearing first makes events.get(0) the result of this request alone, since the failure
		// test calls this method three times in one run.
		events.clear();
		new CustomEventOpenX().requestBannerAd(listener, activity, "OpenX", zone, null, null, null);
		ShareTestSupport.waitFor(() -> !events.isEmpty());
		return events.get(0);
	}

	private ImageView requestBanner(Locale deviceLocale, String zone) throws Exception {
		// A failed request returns "failed", so this cast throws ClassCastException and the test
		// fails at this point.
		return (ImageView) request(deviceLocale, zone);
	}

	@Test
	public void japaneseZoneBannerIsScaledAndOpensItsUrl() throws Exception {
		server.addAd("5", AdTests.image("inappad_3"), "http://click.example/ad5", 15000);
		ImageView view = requestBanner(Locale.JAPAN, "5");

		assertEquals("/json.php?zone_id=5&package=com.brirovia.photosticker", server.getRequests().get(0));
		// xhdpi: 640x100 banner, the 320x50 ad drawn twice as large
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// At xhdpi the scale is 2, so the 320x50 ad becomes 640x100. The centre pixel (320, 50)
		// must match (160, 25), which is the centre that AdTests.color samples in the source
		// image.
		assertEquals(640, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
		assertEquals(AdTests.color("inappad_3"), bitmap.getPixel(320, 50));

		view.performClick();
		// The view comes first, from the load; the click then produces click, present and leave in
		// that order.
		assertEquals(Arrays.asList(view, "click", "present", "leave"), events);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://click.example/ad5", intent.getDataString());
	}

	@Test
	public void otherLocalesUseZoneEleven() throws Exception {
		server.addAd("11", AdTests.image("inappad_world_2"), "http://click.example/ad11", 15000);
		// Under Locale.US, asking for zone 5 must produce a query for zone 11, so the device
		// locale decides the zone here.
		ImageView view = requestBanner(Locale.US, "5");

		assertEquals("/json.php?zone_id=11&package=com.brirovia.photosticker", server.getRequests().get(0));
		view.performClick();
		assertEquals("http://click.example/ad11", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void failedRequestsTellTheListener() throws Exception {
		// an ad whose image is gone, a zone without ads, a zone that is no number
		server.addAd("5", new File("no-such-ad.png"), "http://click.example/noimage", 15000);
		assertEquals("failed", request(Locale.JAPAN, "5"));
		assertEquals("failed", request(Locale.JAPAN, "6"));
		assertEquals("failed", request(Locale.JAPAN, "five"));
	}
}
