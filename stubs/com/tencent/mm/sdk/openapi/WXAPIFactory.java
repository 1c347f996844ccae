// Stand-in for the WeChat SDK's factory of the API. Its API asks the package manager for the
// WeChat app (com.tencent.mm), hands a registered app's messages to WeChat with an intent, and
// passes WeChat's answers (an intent with "wx_errcode") to the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public class WXAPIFactory {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored here; the SDK, given true, also verifies the installed WeChat
		// app's signature.
		return new Api(context, appId);
	}

	private static final class Api implements IWXAPI {

		private final Context context;
		private final String appId;
		private boolean registered = false;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public boolean registerApp(String id) {
			registered = isWXAppInstalled() && id != null && id.equals(appId);
			return registered;
		}

		/** Hands an image message to WeChat; fails unregistered or without the image or thumbnail. */
		public boolean sendReq(BaseReq req) {
			if (!registered || !(req instanceof SendMessageToWX.Req)) {
				return false;
			}
			WXMediaMessage message = ((SendMessageToWX.Req) req).message;
			if (message == null || message.mediaObject == null || message.thumbData == null
					|| !new File(message.mediaObject.imagePath).exists()) {
				return false;
			}
			Intent intent = new Intent("com.tencent.mm.SEND_MESSAGE");
			intent.setPackage(WECHAT_PACKAGE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("wx_app_id", appId);
			intent.putExtra("wx_transaction", req.transaction);
			intent.putExtra("wx_image_path", message.mediaObject.imagePath);
			intent.putExtra("wx_thumb_data", message.thumbData);
			context.startActivity(intent);
			return true;
		}

		/** Passes WeChat's answer in the intent to the handler; other intents are not WeChat's. */
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("wx_errcode")) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("wx_errcode", 0);
			resp.transaction = intent.getStringExtra("wx_transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
