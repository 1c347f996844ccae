package com.brirovia.photosticker.callback;

import com.brirovia.photosticker.model.ListModel;

/**
 * Result callbacks for searches, posts and logins.
 */
public interface ResultListener {
	/**
	 * 
	 * @param listModel
	 *            Search List
	 */
	void onSuccess(ListModel listModel);
	/**
	 * 
	 * Fail
	 */
	void onFailure();
	/**
	 * 
	 * Error
	 */
	void onError();
}
