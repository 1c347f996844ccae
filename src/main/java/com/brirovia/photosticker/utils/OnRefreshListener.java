package com.brirovia.photosticker.utils;

/**
 * Implemented in classes which wish to be notified when a pull to refresh
 * operation is needed.
 */
public interface OnRefreshListener {
	/**
	 * Called when the list should be refreshed.
	 */
	void onRefresh();
}
