/*
 * Starts the ShowHowDialog's frame animation unless it is already running; ShowHowDialog.show()
 * posts it 50 ms after showing.
 */
package com.brirovia.photosticker.widget;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
	final ShowHowDialog dialog;
	private final AnimationDrawable drawable;

	AnimationStarter(ShowHowDialog dialog, AnimationDrawable animationDrawable) {
		this.dialog = dialog;
		this.drawable = animationDrawable;
	}
	
	/** 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		if (!this.drawable.isRunning())
			this.drawable.start();

	}

}
