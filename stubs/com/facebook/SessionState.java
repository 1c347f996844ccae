// Stand-in for the Facebook SDK's session states: the states the stand-in Session goes through.
package com.facebook;

public enum SessionState {
	/**
	 * The Facebook SDK has more states, such as CREATED and CLOSED_LOGIN_FAILED.
	 */
	OPENING, OPENED, CLOSED
}
