/*
 * Handles the silent camera reply. On HTTP 200 it copies the body into
 * SilentCameraRequester.lastResponse, parses a JSON array, downloads the image and stores it with
 * the link and wait in SilentCameraAdContent. Other statuses do nothing, and every path returns
 * null.
 */
package com.brirovia.adlibs.openxadSilentCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brirovia.adlibs.openxad.AdSettings;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SilentCameraResponseHandler implements ResponseHandler<String> {
	final private Context context;

	SilentCameraResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public final String handleResponse(HttpResponse response) {
		return parseResponse(response);
	}

	private String parseResponse(HttpResponse response) {
		int status = response.getStatusLine().getStatusCode();

		switch (status) {
		case HttpStatus.SC_OK: //200
			String bitmapUrl = null;
			String htmlText = null;
			// This default survives only when the array is empty; otherwise each element's wait
			// replaces it.
			int waitTime = 15000;


			//レスポンスを受け取り、レスポンスボディを文字列にします。
			try {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				response.getEntity().writeTo(bout);
				SilentCameraAdRequester.lastResponse = bout.toString();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(SilentCameraAdRequester.tag, "message 4", e);
				return null;
			}

			//JSONのパース
			try {
				JSONArray jsonArray = new JSONArray(SilentCameraAdRequester.lastResponse);
				// Later elements overwrite earlier ones, so the last ad wins. A missing image, url
				// or wait key throws JSONException, which returns before any content changes.
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject json = jsonArray.getJSONObject(i);
					bitmapUrl = json.getString("image");
					htmlText = json.getString("url");
					waitTime = json.getInt("wait");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(SilentCameraAdRequester.tag, "message 5", e);
				return null;
			}

			// Blocks the scheduler thread until the image is fetched, or until a failure leaves it
			// null.
			Bitmap bitmap = AdSettings.downloadBitmap(bitmapUrl, context);
			SilentCameraAdContent.setContent(bitmap, htmlText, waitTime);
			break;

		default:
			//NOP
		}

		return null;
	}


}
