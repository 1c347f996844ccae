package com.brirovia.photosticker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.brirovia.photosticker.utils.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the share tests share: a saved picture, a fresh PreferenceStore, waiting, installed apps. */
public final class ShareTestSupport {

	/** A 300x200 PNG as the editor saves it for sharing. */
	public static String picture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** PreferenceStore keeps its file handle and cache in statics; each test gets a new app. */
	public static void freshPreferenceStore() throws Exception {
		for (String name : new String[] { "prefs", "cache" }) {
			Field field = PreferenceStore.class.getDeclaredField(name);
			field.setAccessible(true);
			if (name.equals("prefs")) {
				field.set(null, null);
			} else {
				((Map<?, ?>) field.get(null)).clear();
			}
		}
	}

	/** Runs the main looper until the background work has led to the condition. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = SystemClock.uptimeMillis() + 10000;
		while (!condition.call()) {
			if (SystemClock.uptimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
