/*
 * Runs one banner request in the background for the custom event. On the UI thread it turns the
 * fetched bitmap into a scaled, clickable image view and hands it to the mediation listener. The
 * result and the bitmap come from static content filled by the request, which the click listener
 * also reads.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.brirovia.adlibs.R;
import com.brirovia.adlibs.openxad.AdContent;
import com.brirovia.adlibs.openxad.AdRequester;
import com.brirovia.adlibs.openxad.AdSettings;

final class OpenXBannerTask
		extends AsyncTask {
	private final CustomEventBannerListener listener;
	private final Activity activity;
	final CustomEventOpenX owner;
	
	OpenXBannerTask(
			final CustomEventOpenX adMob,
			final Activity activity_, 
			final CustomEventBannerListener listener_) {
		this.owner = adMob;
		this.activity = activity_;
		this.listener = listener_;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		// requestAd fills the static AdContent, which onPostExecute reads on the UI thread; a failed
		// request gives null.
		return AdRequester.requestAd(activity) ? AdContent.getHtmlText() : null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Either a failed request or a missing bitmap fails the whole banner.
		if (result == null || AdContent.getBitmap() == null) {
			listener.onFailedToReceiveAd();
			return;
		}
		// The scale maps the 320 by 50 base onto the configured banner size and takes the larger
		// ratio, so both sides are covered; 640 by 100 gives 2.0, and 480 by 100 also gives 2.0
		// because the height wins.
		float scale =
				owner.calcBitmapScale(AdSettings.bannerWidth,
						AdSettings.bannerHeight, 320, 50);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The bitmap is resized by the matrix with filtering.
		Bitmap bitmap =
				Bitmap.createBitmap(AdContent.getBitmap(),
						0, 0, AdContent.getBitmap().getWidth(),
						AdContent.getBitmap().getHeight(),
						matrix, true);
		ImageView view =
				(ImageView) LayoutInflater.from(activity)
						.inflate(R.layout.openx_ad_image_view,
								null);
		view.setImageBitmap(bitmap);
		view.setOnClickListener(new OpenXClickListener(this, listener, activity));
		listener.onReceivedAd(view);
	}
}
