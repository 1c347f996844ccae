package com.brirovia.photosticker.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.brirovia.photosticker.utils.ImageUtils;
import com.brirovia.photosticker.widget.StickerItem;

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
        // The flipped bitmap becomes the stored text background, the word's own bitmap (the
        // source is recycled) and the drawable, so later reads see the flipped image.
        Bitmap sticker = ImageUtils.flipHorizontal(activity.pasterEditText.getTextbackground());
        activity.pasterEditText.setTextbackground(sticker);
        ((StickerItem) activity.pasterEditText.getTag()).setBubbleBitmap(sticker);
        activity.pasterEditText.setBackgroundDrawable(new BitmapDrawable(sticker));
        // Moves the cursor to the end of the text, since replacing the background does not.
        activity.pasterEditText.setSelection(activity.pasterEditText.getText().toString().length());
    }
}
