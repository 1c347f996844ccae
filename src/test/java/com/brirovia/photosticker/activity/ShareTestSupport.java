package com.brirovia.photosticker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.brirovia.photosticker.utils.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the tests share: a saved picture, a fresh PreferenceStore, waiting, installed apps. */
public final class ShareTestSupport {

	/** A 300x200 PNG as the editor saves it for sharing. */
	public static String picture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** PreferenceStore keeps its file handle and cache in statics; each test gets a new app. */
	public static void freshPreferenceStore() throws Exception {
		// These names must match PreferenceStore's fields; renaming one makes getDeclaredField
		// throw NoSuchFieldException.
		for (String name : new String[] { "prefs", "cache" }) {
			Field field = PreferenceStore.class.getDeclaredField(name);
			field.setAccessible(true);
			if (name.equals("prefs")) {
				// Nulling the handle makes the next use open the store against the current
				// application.
				field.set(null, null);
			} else {
				((Map<?, ?>) field.get(null)).clear();
			}
		}
	}

	/** Runs the main looper, its clock going on, until background work has led to the condition (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time; each round sleeps 20 ms but moves the looper clock 100
		// ms, so delayed posts also come due.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// After this the shadow package manager reports the package as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
