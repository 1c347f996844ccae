/*
 * Fetches ad data by posting to a fixed endpoint with the default zone query and the package name.
 * AdResponseHandler stores the parsed ad in AdContent.
 */
package com.brirovia.adlibs.openxad;

import android.content.Context;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdRequester {

	static String tag = AdRequester.class.getSimpleName();

	static String lastResponse = null;

	/**
	 * 広告情報をリクエストします
	 * @return true = 成功/false = 失敗
	 */
	public static boolean requestAd(Context appContext) {

		//ネットワークの接続をチェック
		//接続していなかった場合は、fasleをリターンしてバイバイ
		if(!AdSettings.isNetworkAvailable(appContext)) return false;

		HttpClient httpClient = new DefaultHttpClient();

		HttpPost requestPost = new HttpPost("http://ads.example/json.php"
				+ AdSettings.defaultZoneQuery
				+ "&package=" + AdSettings.packageName);
		try {
			// Whether or not execute throws, the finally block shuts down the connection manager.
			httpClient.execute(requestPost, new AdResponseHandler(appContext));
		} catch (IOException e) {
			return false;
		} finally {
			{
				//リソースの開放
				httpClient.getConnectionManager().shutdown();
			}
		}

		// True only means the exchange finished without IOException; the handler absorbs a non-200
		// status or bad JSON without throwing, so those still return true.
		return true;
	}
}
