package com.brirovia.adlibs;

import android.graphics.BitmapFactory;

import com.openx.adserver.OpenXAdServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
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
		// (160, 25) is the centre of a 320x50 image.
		return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(160, 25);
	}

	/**
	 * Runs start while ads.example takes the first ad request and closes it unanswered, then
	 * starts an ad server for the requests after it.
	 */
	public static OpenXAdServer failFirstRequest(Runnable start) throws Exception {
		// Binding port 80 on loopback takes the first request. try-with-resources closes the
		// socket before the ad server starts.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			start.run();
			// accept blocks until a connection arrives, so start must send a request, or this
			// never returns.
			silent.accept().close();
		}
		Thread.sleep(200);
		return new OpenXAdServer();
	}
}
