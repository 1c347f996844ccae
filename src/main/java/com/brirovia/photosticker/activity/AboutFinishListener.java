/*
 * Click listener that closes the About screen it was built with by calling finish on that
 * activity.
 */
package com.brirovia.photosticker.activity;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
