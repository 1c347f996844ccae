package com.brirovia.adlibs;

import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;

/** Helpers shared by the ad library tests. */
public final class AdTests {

	/** A bundled 320x50 ad image, e.g. "inappad_3", as a file the ad server can serve. */
	public static File image(String name) {
		return new File("src/main/res/drawable-nodpi/" + name + ".png");
	}

	/** The colour in the middle of a bundled ad image. */
	public static int color(String name) throws Exception {
		byte[] png = Files.readAllBytes(image(name).toPath());
		return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(160, 25);
	}
}
