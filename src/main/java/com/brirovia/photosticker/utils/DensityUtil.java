/*
 * Caches the display density on first call; a zero field means it has not been read yet.
 */
package com.brirovia.photosticker.utils;

import android.content.Context;

public final class DensityUtil {
	public static float density;

	public static float getDensity(Context context) {
	    if(density == 0.0f) {
	        density = context.getResources().getDisplayMetrics().density;
	    }
	    return density;
	}
}
