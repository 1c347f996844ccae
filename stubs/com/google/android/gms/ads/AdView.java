/*
 * Stand-in for the AdMob SDK (Google Mobile Ads) class com.google.android.gms.ads.AdView:
 * a banner view that takes a unit id and size, loads on request and follows the activity's
 * pause/resume/destroy.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * A banner. It takes the size of its AdSize once one is set and shows a plain grey banner while
 * a loaded ad is running (not paused).
 */
public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	/** The last request loaded, null until a load succeeded */
	private AdRequest loadedRequest;
	private boolean paused = false;
	private boolean destroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
		requestLayout();
	}

	/**
	 * Loads a banner for the request. The unit id and the size must be set first. Without a
	 * network nothing is loaded; a paused or destroyed view loads nothing.
	 */
	public void loadAd(AdRequest request) {
		if (adUnitId == null || adUnitId.length() == 0 || adSize == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		// Without a network the load is dropped silently; the SDK instead reports the failure to
		// an AdListener, which this stub has no setter for.
		if (!destroyed && !paused && AdRequest.isNetworkConnected(getContext())) {
			loadedRequest = request;
			invalidate();
		}
	}

	public void pause() {
		paused = true;
		invalidate();
	}

	public void resume() {
		paused = false;
		invalidate();
	}

	/** Drops the loaded banner; the view loads nothing afterwards. */
	public void destroy() {
		destroyed = true;
		loadedRequest = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loadedRequest != null && !paused) {
			canvas.drawColor(Color.LTGRAY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			float density = getResources().getDisplayMetrics().density;
			setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
		}
	}
}
