// Stand-in for the mixi SDK's description of a failed call.
package jp.mixi.android.sdk;

public class ErrorInfo {

	private final String message;

	ErrorInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
