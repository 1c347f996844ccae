// Stand-in for the Weibo SDK's authorization page error (obfuscated name i).
package com.weibo.sdk.android;

public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
