// Stand-in for the WeChat SDK's image content, given by its file path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {

	String imagePath;

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
