// Stand-in for Sina Weibo's servers (authorization, user search, status upload); not the vendor's code.
// It keeps the tokens it issued, the signed-in user's friends and the statuses it received, and
// answers on the main looper, after the call that asked, as the SDK's callbacks arrive later.
package com.weibo.sdk.android;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.net.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WeiboServer {
	/** What the next authorization does; a test may set CANCEL or ERROR. */
	public static final int GRANT = 0;
	public static final int CANCEL = 1;
	public static final int ERROR = 2;
	public static int authorization = GRANT;

	/** Lifetime of an issued token, in seconds. */
	static final long EXPIRES_IN = 86400;
	static final String UID = "1000000001";

	/** Names of the signed-in user's friends; none until a test adds some. */
	public static final List<String> friends = new ArrayList<String>();

	/** Statuses received: id, text, lat, long and pic (the uploaded file's bytes, read when it is posted). */
	public static final List<JSONObject> statuses = new ArrayList<JSONObject>();

	/** Issued tokens and their expiry times in ms. */
	static final Map<String, Long> tokens = new HashMap<String, Long>();

	private WeiboServer() {
	}

	static void answer(Runnable reply) {
		new Handler(Looper.getMainLooper()).post(reply);
	}

	static synchronized String issueToken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
		return token;
	}

	static synchronized boolean accepts(Oauth2AccessToken token) {
		Long expires = token == null ? null : tokens.get(token.getToken());
		return expires != null && System.currentTimeMillis() < expires;
	}

	/** Sends a body to listener.a(String) later, or null as a refusal to listener.a(). */
	private static void reply(final String body, final g listener) {
		answer(new Runnable() {
			@Override
			public void run() {
				if (body == null) {
					listener.a();
				} else {
					listener.a(body);
				}
			}
		});
	}

	/** User search: one page (from 1) of the friends. */
	public static void search(Oauth2AccessToken token, int page, int count, g listener) {
		reply(users(token, page, count), listener);
	}

	/** Status upload with a picture. */
	public static void post(Oauth2AccessToken token, String status, String lat, String lon,
			String file, g listener) {
		reply(upload(token, status, lat, lon, file), listener);
	}

	/** One page (from 1) of the friends as search JSON, or null when the request is refused. */
	private static synchronized String users(Oauth2AccessToken token, int page, int count) {
		if (!accepts(token) || page < 1 || count < 1) {
			return null;
		}
		try {
			JSONArray users = new JSONArray();
			for (int i = (page - 1) * count; i < friends.size() && i < page * count; i++) {
				users.put(new JSONObject().put("id", i + 1).put("name", friends.get(i)));
			}
			return new JSONObject().put("total_number", friends.size()).put("users", users).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	/** Stores a status (at most 140 characters) with its picture's bytes and returns it as JSON without
	 * them, or null when it is refused. */
	private static synchronized String upload(Oauth2AccessToken token, String status, String lat, String lon,
			String file) {
		if (!accepts(token) || status == null || status.length() == 0 || status.length() > 140 || file == null
				|| !new File(file).isFile() || !inRange(lat, 90) || !inRange(lon, 180)) {
			return null;
		}
		try {
			byte[] pic = Files.readAllBytes(new File(file).toPath());
			JSONObject json = new JSONObject().put("id", statuses.size() + 1).put("text", status)
					.put("lat", lat).put("long", lon);
			String body = json.toString();
			statuses.add(json.put("pic", pic));
			return body;
		} catch (JSONException | IOException e) {
			return null;
		}
	}

	/** An absent coordinate is fine; a given one must be a number within +-limit. */
	private static boolean inRange(String value, double limit) {
		if (value == null) {
			return true;
		}
		try {
			double d = Double.parseDouble(value);
			return d >= -limit && d <= limit;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
