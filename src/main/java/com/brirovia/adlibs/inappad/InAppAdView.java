/*
 * Draws the current shared ad image, cropped to fill the configured size, and opens its link on
 * touch. One static timer schedules the rotations that swap the shared content and invalidate a
 * view. The constructor starts that timer if none exists, and window visibility changes move it to
 * the shown view or stop it.
 */
package com.brirovia.adlibs.inappad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

public class InAppAdView extends View {
	Context context;
	ArrayList<String> items = new ArrayList<String>();
	Handler handler = new Handler();

	private Paint paint = new Paint();
	/** The shared timer while it redraws this view */
	private Timer timer;

	public InAppAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint.setStrokeWidth(1f);
		paint.setColor(Color.argb(255, 255, 255, 255));

		// One static timer serves every view; the view whose window is shown takes it over.
		if (InAppConfig.refreshTimer == null) {
			InAppConfig.refreshTimer = new Timer(false);
			InAppConfig.refreshTimer.schedule(
					new AdRefreshTask(this), 0, InAppConfig.interval);
		}
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			try {
				// タイルのサイズにあわせて、画像を広げる
				float scale = InAppConfig.width / 320.0f;
				// The scale is the larger of width/320 and height/50, so the image covers the
				// whole box; 640 by 100 gives 2.0, while 640 by 200 lets the height win with 4.0.
				if (50 * scale < InAppConfig.height) {
					scale = InAppConfig.height / 50.0f;
				}
				float dw = (320 * scale) - InAppConfig.width;
				float dh = (50 * scale) - InAppConfig.height;

				// dw and dh are the overflow in display pixels; dividing by scale and halving
				// gives a centered crop in source pixels. For 640 by 200, x = 640/4/2 = 80, so
				// source columns run from 80 to 240.
				float x = (dw / scale) / 2;
				float y = (dh / scale) / 2;
				float x2 = x + InAppConfig.width / scale;
				float y2 = y + InAppConfig.height / scale;
				Rect src = new Rect((int)x, (int)y, (int)x2, (int)y2);
				RectF dst = new RectF(0, 0, InAppConfig.width, InAppConfig.height);
				canvas.drawBitmap(InAppContent.getImage(), src, dst, paint);
			} catch (NullPointerException e) {
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The timer moves to the view shown now, and stops when the window of its view hides.
		if (visibility == VISIBLE || timer == InAppConfig.refreshTimer) {
			if (InAppConfig.refreshTimer != null) {
				InAppConfig.refreshTimer.cancel();
			}
			// When shown, this view gets a fresh timer it owns. When its owning view hides, the
			// shared timer becomes null, so the next constructed view starts one again.
			timer = InAppConfig.refreshTimer = (visibility == VISIBLE) ? new Timer(false) : null;
			if (timer != null) {
				timer.schedule(new AdRefreshTask(this), 0, InAppConfig.interval);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				Uri uri = Uri.parse(InAppContent.getHtml().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (NullPointerException e) {
			}
		}
		return true;
	}
}
