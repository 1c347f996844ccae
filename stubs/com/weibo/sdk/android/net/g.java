// Stand-in for the Weibo SDK's request listener (obfuscated name g).
package com.weibo.sdk.android.net;

public interface g {
	/** Success, with the response body. */
	void a(String response);

	/** Failure. */
	void a();
}
