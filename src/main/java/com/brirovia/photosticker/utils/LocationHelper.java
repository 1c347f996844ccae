package com.brirovia.photosticker.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.brirovia.photosticker.PhotoStickerApplication;

/**
 * Helper class for the device location.
 */
public final class LocationHelper {
	/**
	 * Static cache of the last fix as strings; null until a location is seen.
	 */
	private static LocationManager locationManager = null;
	private static String latitude = null;
	private static String longitude = null;
	
	/**
	 * Guards against registering more than one update listener at a time.
	 */
	static boolean locating = false;

	// Allows a new location request to be started.
	static void clearLocating() {
		locating = false;
	}

	static LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = (LocationManager) PhotoStickerApplication
					.getInstance().getSystemService(Context.LOCATION_SERVICE);
		}
		return locationManager;
	}

	/**
	 * Request location.
	 */
	public static void requestLocation() {
		if (!locating) {
			locating = true;
			Criteria c = new Criteria();
			// Only enabled providers are considered; with none, the network provider is used
			// anyway.
			String provider = getLocationManager().getBestProvider(c, true);
			if (provider == null) {
				provider = LocationManager.NETWORK_PROVIDER;
			}
			final Location location = getLocationManager()
					.getLastKnownLocation(provider);

			// Gives a cached position at once, before any update arrives.
			updateCoordinates(location);
			// Asks for updates at most every 1000 ms with no minimum distance; each call adds a
			// new listener.
			getLocationManager().requestLocationUpdates(provider, 1000, 0,
					new LocationUpdateListener());
		}
	}

	static void updateCoordinates(Location l) {
		if (l != null) {
			// Autoboxed values are never null, so both coordinates are always set when l is
			// non-null.
			Double lat = l.getLatitude();
			Double longt = l.getLongitude();
			if (lat != null) {
				latitude = Double.toString(lat);
			}
			if (longt != null) {
				longitude = Double.toString(longt);
			}
		}
	}

	/**
	 * Get the latitude of the latest known location.
	 * 
	 * @return String the latitude.
	 */
	public static String getLatitude() {
		return latitude;
	}

	/**
	 * Get the longitude of the latest known location.
	 * 
	 * @return String the longitude
	 */
	public static String getLongitude() {
		return longitude;
	}
}
