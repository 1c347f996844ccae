package com.brirovia.adlibs.admob;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.brirovia.adlibs.openxad.AdManager;
import com.brirovia.adlibs.openxad.AdSettings;

import java.util.Locale;

/**
 * Banner custom event that hands the OpenX settings to static AdSettings and then runs
 * OpenXBannerTask.
 */
public class CustomEventOpenX implements CustomEventBanner {
	/**
	 * コンストラクタ.
	 */
	public CustomEventOpenX() {
		// do nothing
	}
	
	/** この呼び出しを無視する. */
	@Override
	public void destroy() {
	}
	
	/**
	 * バナーを表示する. {@inheritDoc}
	 */
	@Override
	public void requestBannerAd(
			final CustomEventBannerListener listener, final Activity activity,
			final String label, final String serverParameter,
			final AdSize adSize, final MediationAdRequest mediationAdRequest,
			final Object customEventExtra) {
		// With a null server parameter nothing is requested and the listener is told of the failure.
		if (serverParameter != null) {
			final AdManager manager = new AdManager(activity);
			final String packageName = activity.getPackageName();
			// The server parameter must be a decimal integer; any other text fails the request.
			final int zoneId;
			try {
				zoneId = Integer.parseInt(serverParameter);
			} catch (NumberFormatException e) {
				listener.onFailedToReceiveAd();
				return;
			}
			// These are static fields, so concurrent requests share and overwrite one another's
			// settings.
			AdSettings.packageName = packageName;
			manager.activity = activity;
			// 日本語環境以外は固定のゾーンを使う
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				// Zone 1 gets a literal query. Every other zone is built from the prefix, e.g.
				// zone 5 gives the prefix followed by "5".
				if (zoneId != 1) {
					AdSettings.defaultZoneQuery = AdSettings.zoneIdParam + zoneId;
				} else {
					AdSettings.defaultZoneQuery = "?zone_id=1";
				}
			} else {
				AdSettings.defaultZoneQuery = "?zone_id=11";
			}
			new OpenXBannerTask(this, activity, listener).execute();
		} else {
			listener.onFailedToReceiveAd();
		}
	}
	
	/**
	 * ビットマップの表示拡大率を計算する. 
	 * @param width 幅
	 * @param height 高さ
	 * @param base_width 基準の幅
	 * @param base_height 基準の高さ
	 * @return 表示倍率
	 */
	final float calcBitmapScale(
			final int width, final int height,
			final int base_width, final int base_height) {
		// Scale so the base size covers width and height. For 640x100 against 320x50 both ratios
		// are 2, so 2.0. For 640x150, 150 exceeds 50*2, so 3.0.
		float ret = (float) width / base_width;
		if (base_height * ret < height) {
			ret = (float) height / base_height;
		}
		return ret;
	}
}
