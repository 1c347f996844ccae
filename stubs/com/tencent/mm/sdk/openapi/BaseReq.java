// Stand-in for the WeChat SDK's request base: the transaction names the request.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	public String transaction;
}
