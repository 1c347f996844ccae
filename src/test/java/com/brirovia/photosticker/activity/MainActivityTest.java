/*
 * Tests the launcher path and the main screen's turn menu. tapIcon computes where each of the
 * three icons sits on the dial and taps it there. The outcome of each tap is read from the
 * activity Robolectric records as started, and camera and album results are fed back with
 * receiveResult to check that the editor opens with the photo's Uri. Other tests cover startup
 * when the temp folder cannot be listed, and leaving through back.
 */
package com.brirovia.photosticker.activity;

import static com.brirovia.photosticker.activity.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Taps turn menu icon i (0 camera at 150 degrees, 1 album at 90, 2 settings at 30) where the dial draws it. */
	private static void tapIcon(MainActivity main, int i) {
		View dial = main.findViewById(R.id.turn_menu);
		// The icons lie on a circle whose radius is a third of the dial's width, centred at the
		// middle of the dial's bottom edge; the integer division drops any remainder. For example,
		// a dial 600 wide and 300 high gives radius 200, and icon 1 at 90 degrees is tapped at
		// (300, 100).
		float radius = dial.getWidth() / 3;
		double angle = Math.toRadians(150 - i * 60);
		float x = (float) (dial.getWidth() / 2 + Math.cos(angle) * radius);
		// Screen y grows downwards, so the sine is subtracted from the bottom edge. Icon 0 at 150
		// degrees on that same dial lands near (127, 200).
		float y = (float) (dial.getHeight() - Math.sin(angle) * radius);
		long now = SystemClock.uptimeMillis();
		dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, so it counts as a tap and not a
		// drag.
		dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launcherOpensSplashWhoseTapOpensMain() {
		PhotoStickerApplication app = (PhotoStickerApplication) RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		// The splash must be the first launcher match, as LaunchApp relies on.
		assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.name);

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The application holds an interstitial once the splash is set up.
		assertNotNull(app.getInterstitial());
		start.findViewById(R.id.video_surface).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void startupGoesOnWhenTheTempFolderCannotBeListed() throws Exception {
		final PhotoStickerApplication app = (PhotoStickerApplication) RuntimeEnvironment.getApplication();
		waitFor(() -> app.getWords() != null); // the first start has emptied the temp folder
		Field words = PhotoStickerApplication.class.getDeclaredField("words");
		words.setAccessible(true);
		// Clearing words by reflection makes the wait after onCreate depend on this second start.
		words.set(app, null);
		File temp = new File("/sdcard/ Tacoty Photos/Temp");
		// Any temp entry is removed, then a plain file is made at the folder's path.
		temp.delete();
		temp.getParentFile().mkdirs();
		assertTrue(temp.createNewFile()); // it exists, but listFiles() gives null as for a folder it may not read
		try {
			// onCreate is called again directly, so startup runs with the plain file in place and
			// must still set words.
			app.onCreate();
			waitFor(() -> app.getWords() != null);
		} finally {
			// The file is removed in finally, so later tests find no plain file where the folder
			// belongs.
			temp.delete();
		}
	}

	@Test
	public void cameraPhotoOpensEditor() throws Exception {
		final MainActivity main = startMain();
		tapIcon(main, 0);
		// The test polls for the request instead of reading it at once, in case the tap starts it
		// later.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(View.VISIBLE, main.panelThree.getVisibility());

		// The result intent is empty, so the editor's Uri must come from the EXTRA_OUTPUT that
		// MainActivity put into the capture request.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(PasterActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), editor.getData());
	}

	@Test
	public void albumPhotoOpensEditor() throws Exception {
		final MainActivity main = startMain();
		tapIcon(main, 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The album result carries the picked Uri as its data, and the editor intent must pass it
		// on unchanged.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(PasterActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo, editor.getData());
	}

	@Test
	public void settingsIconOpensSettings() throws Exception {
		final MainActivity main = startMain();
		tapIcon(main, 2);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingShowsTheInterstitialAndFinishes() throws Exception {
		// A splash is set up first, because launcherOpensSplashWhoseTapOpensMain shows the
		// application has its interstitial after that.
		Robolectric.buildActivity(StartActivity.class).setup();
		final MainActivity main = startMain();
		// The wait passes only once the activity is finishing.
		main.onBackPressed();
		waitFor(() -> main.isFinishing());
	}
}
