/*
 * Shares one image file to WeChat through the Tencent SDK. onCreate checks, in order, the launch
 * extra, that WeChat is installed, the file_path extra and that the file exists, finishing the
 * screen at the first failure. It then builds an image message with a scaled thumbnail, sends it
 * and finishes without waiting. Replies arriving through onNewIntent are routed by handleIntent to
 * onResp, which toasts the outcome.
 */
package com.brirovia.photosticker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brirovia.photosticker.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;
	/**
	 * Read from the file_path extra; used for both the existence check and the image decode.
	 */
	private String filePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_weixin);

		String launch = getIntent().getStringExtra("launch");
		
		// Only the exact value menue goes on; a missing extra or any other value closes the screen
		// before the SDK object is made.
		if (launch == null ||  !launch.equals("menue")) {
			
			finish();
			
			return;
			
		}
		
		
		Log.d("WXEntryActivity", "launch == null");
		
		// The same app id string is passed here and to registerApp below.
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
		
		if(!api.isWXAppInstalled()){
            Log.d("WXEntryActivity", "weixin not install");
			Toast.makeText(this, getString(R.string.need_install_weixin_client), Toast.LENGTH_SHORT).show();
			
			finish();

			return;
		}
		
		filePath = getIntent().getStringExtra("file_path");
		
		if (filePath == null) {
			
            Log.d("WXEntryActivity", "file_path == null");

			finish();
			
			return;
			
		}
		
		// Dispatches anything the launching intent carries from WeChat to onReq or onResp of this
		// activity.
		api.handleIntent(getIntent(), this);
		
		api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		
		File file = new File(filePath);
		
		// A missing file is reported to the user; a path that exists but is not an image is
		// caught once it is decoded below.
		if (!file.exists()) {

            Log.d("WXEntryActivity", "file not exist");
            
			Toast.makeText(this, getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
		
			finish();
			
			return;
			
		}
		
        Log.d("WXEntryActivity", "go");
		
		WXImageObject imageObject = new WXImageObject();
		
		imageObject.setImagePath(this.filePath);
		
		WXMediaMessage msg = new WXMediaMessage();
		
		msg.mediaObject = imageObject;
		
		// decodeFile returns null for a file that is not an image; the share fails then.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			Toast.makeText(this, getString(R.string.menu_share_msg_contentfaile), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Scaling to a fixed 150 by 150 ignores the aspect ratio: a 300 by 150 image has its width
		// halved and its height kept.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150 ,150, true);
		// The full-size bitmap is freed once the thumbnail is made; only the file path goes in
		// imageObject. A 150 by 150 image is its own thumbnail, and is kept.
		if (thumb != bitmap) {
			bitmap.recycle();
		}
		msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图 
		
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is img followed by the current time in milliseconds, so sends made in
		// different milliseconds get different ids.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		
		api.sendReq(req);

		finish();
	}

	/**
	 * setIntent makes later getIntent calls see this intent; handleIntent then passes any reply to
	 * onResp.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	    api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests from WeChat are accepted and ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Success shows the shared message, a cancel or denied auth shows the failure one, and any
	 * other code is only logged.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXEntryActivity", "resp" + resp.errCode);
	    switch (resp.errCode) {
	    case BaseResp.ErrCode.ERR_OK:
	    	Toast.makeText(this, getString(R.string.menu_share_msg_content), Toast.LENGTH_SHORT).show();
	        break;
	    case BaseResp.ErrCode.ERR_USER_CANCEL:
	    	Toast.makeText(this, getString(R.string.menu_share_msg_contentfaile), Toast.LENGTH_SHORT).show();
	        break;
	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    	Toast.makeText(this, getString(R.string.menu_share_msg_contentfaile), Toast.LENGTH_SHORT).show();
	        break;
	    default:
	        break;
	    }
	    
	}
}
