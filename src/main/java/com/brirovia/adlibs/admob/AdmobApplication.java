/*
 * Application subclass that holds one AdmobInterstitial for the whole app, so screens can share a
 * loaded ad through the setter and getter.
 */
package com.brirovia.adlibs.admob;

import android.app.Application;

/**
 * インタースティシャル広告を使うアプリケーションクラス.
 */
public class AdmobApplication extends Application {
	
	/** インタースティシャル広告 */
	protected AdmobInterstitial interstitial;
	
	/**
	 * インタースティシャル広告のセッター。
	 * @param value インスタンス
	 */
	public final void setInterstitial(final AdmobInterstitial value) {
		interstitial = value;
	}
	
	/** @return インタースティシャル広告 */
	public final AdmobInterstitial getInterstitial() {
		return interstitial;
	}
}
