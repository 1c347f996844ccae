package com.brirovia.photosticker.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Takes one fix for LocationHelper: stores it, stops these updates and lets a new request start.
 */
final class LocationUpdateListener implements LocationListener {

	LocationUpdateListener() {
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationHelper.updateCoordinates(location);
		// Removing itself after the first fix makes this one-shot; clearLocating then lets
		// LocationHelper start a new request.
		LocationHelper.getLocationManager().removeUpdates(this);
		LocationHelper.clearLocating();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
