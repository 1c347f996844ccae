// Stand-in for the Facebook SDK's photo upload request. The stand-in server keeps the photos it
// receives per access token; an upload fails on a closed session (or a revoked token) or without
// a bitmap. The callback runs later on the main thread.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

	/** Told once when the request has finished. */
	public interface Callback {
		void onCompleted(Response response);
	}

	private static final Map<String, List<Bitmap>> photos = new HashMap<String, List<Bitmap>>();

	private final Session session;
	private final Bitmap bitmap;
	private final Callback callback;

	/** A request that uploads the bitmap to the session user's photos. */
	public Request(Session session, Bitmap bitmap, Callback callback) {
		this.session = session;
		this.bitmap = bitmap;
		this.callback = callback;
	}

	public void executeAsync() {
		// The upload runs on the main looper with no network; the Facebook SDK sends it in the
		// background.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(upload()));
			}
		});
	}

	private Exception upload() {
		String token = session.getAccessToken();
		if (!session.isOpened() || !Session.validTokens.contains(token)) {
			return new IllegalStateException("Session is closed");
		}
		if (bitmap == null) {
			return new IllegalArgumentException("(#324) Requires upload file");
		}
		if (!photos.containsKey(token)) {
			photos.put(token, new ArrayList<Bitmap>());
		}
		photos.get(token).add(bitmap);
		return null;
	}

	/** The photos the stand-in server holds for a token. */
	public static List<Bitmap> getPhotos(String token) {
		return photos.containsKey(token) ? photos.get(token) : new ArrayList<Bitmap>();
	}
}
