package com.brirovia.photosticker.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.brirovia.photosticker.utils.ImageUtils;

/**
 * After the flip animation ends, mirrors the text background of the word edit screen and keeps the
 * cursor at the end of the text.
 */
final class WordEditAnimationListener implements Animation.AnimationListener {
    final WordEditActivity activity;

    WordEditAnimationListener(WordEditActivity wordEditActivity) {
        activity = wordEditActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Bitmap sticker = ImageUtils.flipHorizontal(activity.editText.getTextbackground());
        // The flipped bitmap is stored back, so the next flip starts from it; two flips give the
        // original.
        activity.editText.setTextbackground(sticker);
        activity.editText.setBackgroundDrawable(new BitmapDrawable(sticker));
        // The cursor goes to index length, after the last character; for "abc" that is 3.
        activity.editText.setSelection(activity.editText.getText().toString().length());
    }
}
