/*
 * Checks which of two callbacks AdmobInterstitial reports from show() in four cases: called while
 * loading with a working unit id, called while loading with an empty one, called after the load
 * has finished, and called with load() never started. Each test records the callback names in
 * events and compares the resulting list.
 */
package com.brirovia.adlibs.admob;

import static org.junit.Assert.assertEquals;

import com.brirovia.photosticker.activity.ShareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobInterstitialTest {
	private final List<String> events = new ArrayList<String>();
	private final InterstitialCallback callback = new InterstitialCallback() {
		@Override
		public void onShown() {
			events.add("shown");
		}

		@Override
		public void onFailed() {
			events.add("failed");
		}
	};

	private AdmobInterstitial interstitial(String unitId) {
		return new AdmobInterstitial(RuntimeEnvironment.getApplication(), unitId);
	}

	/** show() while the ad is still loading waits for the load, then reports. */
	private void showWhileLoading(AdmobInterstitial ad) throws Exception {
		ad.show(callback);
		// The condition becomes true as soon as either callback has added its name.
		ShareTestSupport.waitFor(() -> !events.isEmpty());
	}

	@Test
	public void loadingInterstitialIsShownOnceLoaded() throws Exception {
		showWhileLoading(interstitial("ca-app-pub-0000000000000000/0000000000").load());
		assertEquals(Arrays.asList("shown"), events);
	}

	@Test
	public void interstitialWithoutUnitIdFails() throws Exception {
		showWhileLoading(interstitial("").load());
		assertEquals(Arrays.asList("failed"), events);
	}

	@Test
	public void loadedInterstitialIsShownAtOnce() {
		AdmobInterstitial ad = interstitial("YOUR_ADMOB_AD_UNIT_ID").load();
		// Running the queued main-looper tasks lets the load complete first, so show must report
		// shown at once without any waiting.
		ShadowLooper.idleMainLooper();
		ad.show(callback);
		assertEquals(Arrays.asList("shown"), events);
	}

	@Test
	public void interstitialNeverLoadedFailsAfterTimeout() throws Exception {
		AdmobInterstitial ad = interstitial("YOUR_ADMOB_AD_UNIT_ID");
		// load() is never called here, so only the shortened timeout can end the wait, and the
		// wait must end in failed.
		ad.timeout = 300;
		showWhileLoading(ad);
		assertEquals(Arrays.asList("failed"), events);
	}
}
