// Stand-in for the Weibo SDK's request error (obfuscated name h).
package com.weibo.sdk.android;

public class h extends Exception {
	public h(String message) {
		super(message);
	}
}
