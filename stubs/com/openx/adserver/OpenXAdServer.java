/*
 * Stand-in for the OpenX ad server that the ad library calls at http://ads.example/json.php (the
 * OpenX banner) and http://ads.example/json_camera.php (the silent-camera banner). It answers
 * from the ads given to it, per zone, with the JSON array the library parses
 * ([{"image": ..., "url": ..., "wait": ...}]), and serves the ads' image files.
 * It listens on 127.0.0.1:80; the host name reaches it through a setting such as
 * -Djdk.net.hosts.file=<file holding "127.0.0.1 ads.example">.
 */
package com.openx.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad server holding ads by zone id. A zone with no ads answers an empty array; an image that
 * is unknown or whose file is gone answers 404.
 */
public final class OpenXAdServer {
	private final HttpServer server;
	/** Ads by zone id; "" holds the ads for requests without a zone */
	private final Map<String, List<Ad>> zones = new HashMap<String, List<Ad>>();
	/** Image files; the n-th is served at /image/n */
	private final List<File> images = new ArrayList<File>();
	/** Path and query of every ad request received, in order */
	private final List<String> requests = new ArrayList<String>();

	/** One ad: its image, its click link and the wait before the next request in ms */
	private static final class Ad {
		final int image;
		final String url;
		final int wait;

		Ad(int image, String url, int wait) {
			this.image = image;
			this.url = url;
			this.wait = wait;
		}
	}

	/**
	 * Starts the server on 127.0.0.1:80.
	 */
	public OpenXAdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpHandler ads = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerAds(exchange);
			}
		};
		server.createContext("/json.php", ads);
		server.createContext("/json_camera.php", ads);
		server.createContext("/image/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerImage(exchange);
			}
		});
		server.start();
	}

	/**
	 * Adds an ad to a zone.
	 * @param zoneId the zone_id the ad is served for, "" for requests without a zone
	 * @param image the image file of the ad
	 * @param clickUrl the link the ad opens
	 * @param wait ms until the client asks for the next ad
	 */
	public synchronized void addAd(String zoneId, File image, String clickUrl, int wait) {
		images.add(image);
		List<Ad> ads = zones.get(zoneId);
		if (ads == null) {
			ads = new ArrayList<Ad>();
			zones.put(zoneId, ads);
		}
		ads.add(new Ad(images.size() - 1, clickUrl, wait));
	}

	/**
	 * @return path and query of the ad requests received so far
	 */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	/** Stops the server and frees the port. */
	public void stop() {
		server.stop(0);
	}

	private void answerAds(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String zoneId = "";
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("zone_id=")) {
					zoneId = pair.substring("zone_id=".length());
				}
			}
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		JSONArray body = new JSONArray();
		synchronized (this) {
			requests.add(exchange.getRequestURI().toString());
			List<Ad> ads = zones.get(zoneId);
			if (ads != null) {
				try {
					for (Ad ad : ads) {
						JSONObject json = new JSONObject();
						json.put("image", "http://" + host + "/image/" + ad.image);
						json.put("url", ad.url);
						json.put("wait", ad.wait);
						body.put(json);
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		}
		send(exchange, 200, "application/json", body.toString().getBytes("UTF-8"));
	}

	private void answerImage(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/image/".length());
		File file = null;
		synchronized (this) {
			if (name.matches("[0-9]+") && Integer.parseInt(name) < images.size()) {
				file = images.get(Integer.parseInt(name));
			}
		}
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
