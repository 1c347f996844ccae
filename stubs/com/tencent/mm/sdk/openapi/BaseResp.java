// Stand-in for the WeChat SDK's response base: WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	/** The outcomes WeChat reports. */
	public interface ErrCode {
		int ERR_OK = 0;
		/**
		 * These codes are positive here, unlike the SDK, where a cancel is -2 and a denial is -4.
		 */
		int ERR_USER_CANCEL = 1;
		int ERR_AUTH_DENIED = 2;
	}

	public int errCode;
	public String transaction;
}
