// Stand-in for the Facebook SDK's response to a Graph request: null error on success.
package com.facebook;

public class Response {

	private final Exception error;

	Response(Exception error) {
		this.error = error;
	}

	public Exception getError() {
		return error;
	}
}
