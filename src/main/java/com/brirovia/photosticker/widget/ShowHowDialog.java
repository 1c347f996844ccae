package com.brirovia.photosticker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.brirovia.photosticker.R;

/**
 * Non-cancelable dialog that plays the frame animation of its image background once, then closes
 * itself.
 */
public final class ShowHowDialog extends Dialog {

	private ImageView imageView;

	public ShowHowDialog(Context context) {
		super(context, R.style.loadingDialog);
		setContentView(R.layout.dialog_show_how);
		setCancelable(false);
		this.imageView = (ImageView) findViewById(R.id.show_how_imageview);
	}

	/**
	 * 
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		super.show();
		AnimationDrawable animationDrawable = (AnimationDrawable) this.imageView
				.getBackground();
		// Start is delayed 50 ms because starting before the window is attached may not animate.
		new Handler().postDelayed(new AnimationStarter(this,
				animationDrawable), 50L);
		// Close delay is the start delay plus the sum of all frame durations, for example three
		// 100 ms frames give 350 ms.
		int duration = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++)
			duration += animationDrawable.getDuration(i);
		new Handler().postDelayed(new ShowHowDismisser(this), 50L + duration);
	}
}
