// Stand-in for the mixi SDK's container and the mixi server behind it. Authorizing goes through
// the official mixi app (package jp.mixi) and comes back as an activity result; a completed
// authorization issues an access token, kept in the app's preferences. The server keeps each
// token's albums and the photos uploaded into them in memory, and answers the photo API paths
// with the JSON the real API gives.
package jp.mixi.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MixiContainer {

	static final String MIXI_PACKAGE = "jp.mixi";

	private static final class Album {
		final String id;
		final String ownerId;
		final String title;
		final List<byte[]> photos = new ArrayList<byte[]>();

		Album(String id, String ownerId, String title) {
			this.id = id;
			this.ownerId = ownerId;
			this.title = title;
		}

		String toJson() {
			return "{\"id\":\"" + id + "\",\"ownerId\":\"" + ownerId + "\",\"title\":" + JSONObject.quote(title)
					+ ",\"numPhotos\":" + photos.size() + "}";
		}
	}

	/** The server's albums, by the access token of their owner; a token it issued has a list. */
	private static final Map<String, List<Album>> albums = new HashMap<String, List<Album>>();
	private static int issued = 0;

	private final Config config;
	private SharedPreferences prefs;
	private int authRequestCode;
	private CallbackListener authListener;

	MixiContainer(Config config) {
		this.config = config;
	}

	public void init(Activity activity) {
		prefs = activity.getSharedPreferences("mixi_sdk_" + config.clientId, Context.MODE_PRIVATE);
	}

	public boolean isAuthorized() {
		return albums.containsKey(prefs.getString("access_token", null));
	}

	/**
	 * Asks the mixi app to authorize the scopes; its answer comes back through authorizeCallback.
	 */
	public void authorize(Activity activity, String[] scopes, int requestCode, CallbackListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(MIXI_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onFatal(new ErrorInfo("official application not found"));
			return;
		}
		authRequestCode = requestCode;
		authListener = listener;
		Intent intent = new Intent("jp.mixi.android.AUTHORIZE");
		intent.setPackage(MIXI_PACKAGE);
		intent.putExtra("client_id", config.clientId);
		intent.putExtra("scope", scopes);
		activity.startActivityForResult(intent, requestCode);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		CallbackListener listener = authListener;
		if (listener == null || requestCode != authRequestCode) {
			return;
		}
		authListener = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onError(new ErrorInfo("authorization failed"));
		} else {
			String token = "mixi" + (++issued);
			albums.put(token, new ArrayList<Album>());
			prefs.edit().putString("access_token", token).commit();
			listener.onComplete(new Bundle());
		}
	}

	/** GET: the album list of the user. */
	public void send(String path, CallbackListener listener) {
		List<Album> list = userAlbums(listener);
		if (list == null) {
			return;
		}
		if (!trim(path).equals("/photo/albums/@me/@self")) {
			listener.onError(new ErrorInfo("404 not found: " + path));
			return;
		}
		StringBuilder entry = new StringBuilder();
		for (Album album : list) {
			entry.append(entry.length() == 0 ? "" : ",").append(album.toJson());
		}
		complete(listener, "{\"totalResults\":" + list.size() + ",\"itemsPerPage\":" + list.size()
				+ ",\"startIndex\":0,\"entry\":[" + entry + "]}");
	}

	/** POST with parameters: creates an album. */
	public void send(String path, HttpMethod method, Map<String, String> params, CallbackListener listener) {
		List<Album> list = userAlbums(listener);
		if (list == null) {
			return;
		}
		if (method != HttpMethod.POST || !trim(path).equals("/photo/albums/@me/@self")) {
			listener.onError(new ErrorInfo("404 not found: " + path));
			return;
		}
		if (params.get("title") == null) {
			listener.onError(new ErrorInfo("400 title is required"));
			return;
		}
		Album album = new Album("album" + (++issued), "user_" + prefs.getString("access_token", null), params.get("title"));
		list.add(album);
		complete(listener, album.toJson());
	}

	/** Upload of length bytes of the stream into the album at the end of the path. */
	public void send(String path, String contentType, InputStream stream, int length, CallbackListener listener) {
		List<Album> list = userAlbums(listener);
		if (list == null) {
			return;
		}
		String prefix = "/photo/mediaItems/@me/@self/";
		Album album = null;
		for (Album a : list) {
			if (path.equals(prefix + a.id)) {
				album = a;
			}
		}
		if (album == null) {
			listener.onError(new ErrorInfo("404 album not found: " + path));
			return;
		}
		if (!"image/jpeg".equals(contentType) && !"image/png".equals(contentType)) {
			listener.onError(new ErrorInfo("415 unsupported content type: " + contentType));
			return;
		}
		byte[] data = new byte[length];
		int read = 0;
		try {
			int n;
			while (read < length && (n = stream.read(data, read, length - read)) > 0) {
				read += n;
			}
			stream.close();
		} catch (IOException e) {
			listener.onError(new ErrorInfo("upload failed: " + e.getMessage()));
			return;
		}
		if (read != length || length == 0) {
			listener.onError(new ErrorInfo("400 the photo is incomplete"));
			return;
		}
		album.photos.add(data);
		complete(listener, "{\"id\":\"photo" + (++issued) + "\",\"albumId\":\"" + album.id + "\"}");
	}

	public void close(Activity activity) {
		authListener = null;
	}

	/** The user's album titles with the number of photos in each, in the order they were made. */
	public Map<String, Integer> getAlbumPhotoCounts() {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		List<Album> list = albums.get(prefs.getString("access_token", null));
		if (list != null) {
			for (Album album : list) {
				counts.put(album.title, album.photos.size());
			}
		}
		return counts;
	}

	private List<Album> userAlbums(CallbackListener listener) {
		List<Album> list = albums.get(prefs.getString("access_token", null));
		if (list == null) {
			listener.onError(new ErrorInfo("401 invalid_token"));
		}
		return list;
	}

	private static String trim(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static void complete(CallbackListener listener, String json) {
		Bundle values = new Bundle();
		values.putString("response", json);
		listener.onComplete(values);
	}
}
