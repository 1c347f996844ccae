// Stand-in for the WeChat SDK's message: the image it carries and its thumbnail bytes.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public byte[] thumbData;
}
