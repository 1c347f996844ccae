package com.brirovia.adlibs.admob;

import android.os.AsyncTask;

/**
 * インタースティシャル広告ロード完了を待ち、広告を表示する内部クラス。
 * 表示されるまで次の処理を待つAsyncTask #doInBackground は、
 * nullを返す。
 */
final class InterstitialWaitTask
		extends AsyncTask<Object, Object, Object> {
	
	/** 親 */
	final AdmobInterstitial interstitial;
	/** 開始イベントのリスナー、設定されない場合は null */
	private final InterstitialCallback listener;
	/** 開始時間 */
	private long startTime;

	/**
	 * コンストラクタ.
	 * @param interstitial 親
	 * @param impl リスナー、nullでもよい
	 */
	InterstitialWaitTask(
			final AdmobInterstitial interstitial,
			final InterstitialCallback impl) {
		this.interstitial = interstitial;
		listener = impl;
	}

	@Override
	protected final void onPreExecute() {
		// Start time for the timeout is taken on the UI thread before the polling loop begins.
		startTime = System.currentTimeMillis();
		if (listener != null) {
			// 開始時に通知するイベントはない
		}
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		// Polls every 200 ms. Leaves early on failure, or once more than timeout ms have passed
		// since onPreExecute.
		while (!interstitial.isLoaded()) {
			// ロード完了を待つ
			if (System.currentTimeMillis() - startTime > interstitial.timeout
					|| interstitial.failed) {
				break;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// onShown is sent once show() returns; an exception from show() sends onFailed instead.
		if (interstitial.isLoaded()) {
			try {
				interstitial.ad.show();
				if (listener != null) {
					listener.onShown();
				}
			} catch (Exception e) {
				if (listener != null) {
					listener.onFailed();
				}
			}
		} else if (listener != null) {
			listener.onFailed();
		}
	}
}
