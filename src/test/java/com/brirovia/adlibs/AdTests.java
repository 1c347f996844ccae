package com.brirovia.adlibs;

import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Helpers shared by the ad library tests. */
public final class AdTests {

	/** Runs the main looper, where background tasks post their results, until done (10 s at most). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** A bundled 320x50 ad image, e.g. "inappad_3", as a file the ad server can serve. */
	public static File image(String name) {
		return new File("src/main/res/drawable/" + name + ".png");
	}

	/** The colour in the middle of a bundled ad image. */
	public static int color(String name) throws Exception {
		byte[] png = Files.readAllBytes(image(name).toPath());
		return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(160, 25);
	}
}
