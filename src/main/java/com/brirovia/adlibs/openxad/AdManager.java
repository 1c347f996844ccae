/*
 * Creating one registers it in AdSettings.adManager and sizes the banner from the activity's
 * display density.
 */
package com.brirovia.adlibs.openxad;

import android.app.Activity;

/**
 * 広告用モジュール管理クラス
 */
public final class AdManager {
	public Activity activity = null;

	/**
	 * コンストラクタ
	 */
	public AdManager(Activity activity) {
		AdSettings.adManager = this;
		AdSettings.configureForDisplay(activity);
	}
}
