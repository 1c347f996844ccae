package com.brirovia.photosticker.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.brirovia.photosticker.utils.ImageUtils;

/**
 * After the flip animation ends, mirrors the sticker background and keeps the cursor at the end of
 * the text.
 */
final class PasterAnimationListener implements Animation.AnimationListener {
    final PasterActivity activity;

    PasterAnimationListener(PasterActivity pasterActivity) {
        activity = pasterActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flipped bitmap becomes both the stored text background and the drawable, so later
        // reads of getTextbackground see the flipped image.
        Bitmap sticker = ImageUtils.flipHorizontal(activity.pasterEditText.getTextbackground());
        activity.pasterEditText.setTextbackground(sticker);
        activity.pasterEditText.setBackgroundDrawable(new BitmapDrawable(sticker));
        // Moves the cursor to the end of the text, since replacing the background does not.
        activity.pasterEditText.setSelection(activity.pasterEditText.getText().toString().length());
    }
}
