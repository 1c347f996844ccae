/*
 * Handles a tap on the banner image. It reports the click, the screen presentation and leaving the
 * app to the mediation listener, then opens the shared ad content's text as a URI with a view
 * intent.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.brirovia.adlibs.openxad.AdContent;

final class OpenXClickListener
		implements View.OnClickListener {
	private final CustomEventBannerListener listener;
	private final Activity activity;
	final OpenXBannerTask owner;
	
	OpenXClickListener(
			final OpenXBannerTask asyncTask,
			final CustomEventBannerListener listener_,
			final Activity activity_) {
		this.owner = asyncTask;
		this.listener = listener_;
		this.activity = activity_;
	}
	
	@Override
	public final void onClick(final View v) {
		String html = AdContent.getHtmlText().toString();
		if (html != null) {
			if (listener != null) {
				// Exceptions from the listener callbacks are swallowed so the link still opens.
				try {
					listener.onClick();
					listener.onPresentScreen();
					listener.onLeaveApplication();
				} catch (Exception e) {
				}
			}
			final Uri uri = Uri.parse(html);
			final Intent intent =
					new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
