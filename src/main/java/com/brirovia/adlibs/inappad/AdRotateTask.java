/*
 * Picks a random ad, stores its image and link in the shared content, and redraws the view. The
 * Japan locale draws from the site lists and any other locale from the world and store lists, with
 * one index for both image and URL.
 */
package com.brirovia.adlibs.inappad;

import java.util.Locale;
import java.util.Random;

final class AdRotateTask implements Runnable {
	final AdRefreshTask task;

	AdRotateTask(final AdRefreshTask refreshTask) {
		task = refreshTask;
	}

	@Override
	public final void run() {
		if (InAppConfig.locale.equals(Locale.JAPAN)) {
			int index = new Random().nextInt(InAppConfig.imageIds.length);
			InAppContent.set(
					InAppConfig.loadImage(task.view.context, index),
					InAppConfig.getSiteUrl(index));
		} else {
			int index = new Random().nextInt(InAppConfig.worldImageIds.length);
			InAppContent.set(
					InAppConfig.loadWorldImage(task.view.context, index),
					InAppConfig.getStoreUrl(index));
		}
		task.view.invalidate();
	}
}
