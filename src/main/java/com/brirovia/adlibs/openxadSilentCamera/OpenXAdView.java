/*
 * Second banner view with the same timed refresh, centred crop and tap-to-open link as the openxad
 * view. It is fed by SilentCameraRefreshTask and SilentCameraAdContent, and it has no mediation
 * listener. Its surface callbacks start and stop the periodic request, and onDraw paints whatever
 * the last successful reply stored.
 */
package com.brirovia.adlibs.openxadSilentCamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.brirovia.adlibs.openxad.AdSettings;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("DrawAllocation")
public class OpenXAdView extends SurfaceView implements SurfaceHolder.Callback {
	/**クリックURL*/
	public String clickUrl = null;

	/**繰り返し処理用のスレッド*/
	private ScheduledExecutorService scheduler = null;
	/**広告リクエスト（繰り返し処理）*/
	public Runnable refreshTask = new SilentCameraRefreshTask(this);

	/**初期表示用ビットマップ*/
	private Bitmap adBitmap;

	private int measuredHeight;
	private int measuredWidth;

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public OpenXAdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.getHolder().addCallback(this);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		this.setZOrderOnTop(true);
		this.setBackgroundColor(Color.argb(0, 255, 255, 255));

		try {
			//リソースからBitmapを取得
			adBitmap = BitmapFactory.decodeResource(getResources(), com.brirovia.adlibs.R.drawable.openxad_initialize);
			// The placeholder is scaled to 150 x 150, so measuredHeight becomes its height, 150;
			// the catch gives the same value.
			adBitmap = Bitmap.createScaledBitmap(adBitmap, 150, 150, true);
			measuredHeight = (150 > adBitmap.getHeight())? 150: adBitmap.getHeight();
		} catch (NullPointerException e) {
			measuredHeight = 150;
		}

		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// The width follows the whole display.
		measuredWidth = windowManager.getDefaultDisplay().getWidth();
	}

	/* (非 Javadoc)
	 * @see android.view.SurfaceView#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas) {

		Paint painter = new Paint();

		//320 x 50 の画像がこの幅に収まるように調整を行う。
		float p = AdSettings.bannerWidth / 320.0f;

		//ここで縦幅を超えてしまう場合は、縦幅を合わせて幅を計算する
		if(50.0f * p < AdSettings.bannerHeight) p = AdSettings.bannerHeight / 50.0f;

		//切り取る範囲の算出
		float offsetWidth = 320.0f * p - AdSettings.bannerWidth;	//はみ出すピクセル数
		// When the height limits the scale, the crop is horizontal. With bannerWidth 320 and
		// bannerHeight 60: p starts at 1, and 50 is below 60, so p = 1.2. offsetWidth is 64, srcX
		// is about 26.7 and srcWidth about 266.7, giving src (26, 0, 293, 50). The default 640 x
		// 100 gives p = 2 and the full 320 x 50 source.
		float offsetHeight = 50.0f * p - AdSettings.bannerHeight;		//はみ出すピクセル数
		float srcX = offsetWidth / p / 2;											//ソース座標開始位置X
		float srcY = offsetHeight / p / 2;											//ソース座標開始位置Y
		float srcWidth = AdSettings.bannerWidth / p;			//ソースサイズX
		float srcHeight = AdSettings.bannerHeight / p;		//ソースサイズY

		//ソースy矩形座標
		Rect src = new Rect(
				(int)srcX,					/*left*/
				(int)srcY,					/*top*/
				(int)(srcX + srcWidth),	/*right*/
				(int)(srcY + srcHeight)	/*bottom*/
				);

		RectF dec = new RectF(0, 0, AdSettings.bannerWidth, AdSettings.bannerHeight);

		// Draws only once a link has been stored, and refreshes clickUrl from it on each draw.
		if(SilentCameraAdContent.getHtmlText() != null) {
			clickUrl = SilentCameraAdContent.getHtmlText().toString();
			canvas.drawBitmap(SilentCameraAdContent.getBitmap(), src, dec, painter);
		}
	}

	/* (非 Javadoc)
	 * @see android.view.SurfaceView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();

		// A down event with a known link opens it in a viewer activity. True is returned for every
		// event.
		if(action == MotionEvent.ACTION_DOWN) {
			if(clickUrl != null) {
				Uri uri = Uri.parse(clickUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(it);
			}
		}
		return true;
	}

	/* (非 Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Reports the size fixed in the constructor instead of the one super measured.
		setMeasuredDimension(measuredWidth, measuredHeight);
	}


	/*-------------------------------------------------------------
	 * SurfaceHolder Callback
	 ------------------------------------------------------------*/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		/*
		 * 指定した間隔で広告をリクエストし、受信した広告を描画する
		 */
		if(scheduler == null) {
			// The interval is decided once per surface: the stored wait, unless it is 0 or 9999,
			// in which case AdSettings.refreshInterval is used. The first request runs at once.
			scheduler = Executors.newSingleThreadScheduledExecutor();

			//サーバから広告の待ち時間が送られてきて、かつ参照時間が0でない場合にはその時間を使う
			if(SilentCameraAdContent.getWaitTime() != 9999) {
				if(SilentCameraAdContent.getWaitTime() ==0 ) {
					scheduler.scheduleAtFixedRate(refreshTask, 0, AdSettings.refreshInterval, TimeUnit.MILLISECONDS);
				} else {
					scheduler.scheduleAtFixedRate(refreshTask, 0, SilentCameraAdContent.getWaitTime(), TimeUnit.MILLISECONDS);
				}

			} else {
				/*
				*  それ以外の場合は、AdSettingsの設定値を採択する
				*/
				scheduler.scheduleAtFixedRate(refreshTask, 0, AdSettings.refreshInterval, TimeUnit.MILLISECONDS);

			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		//広告リクエストの廃棄
		scheduler.shutdown();
		// Nulling the scheduler allows a new one on the next surfaceCreated.
		scheduler = null;
	}
}
