// Stand-in for the Weibo SDK's authorization listener (obfuscated name d).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface d {
	/** Granted: access_token, expires_in (seconds) and uid. */
	void a(Bundle values);

	/** The request failed. */
	void a(h error);

	/** The authorization page failed. */
	void a(i error);

	/** Cancelled by the user. */
	void a();
}
