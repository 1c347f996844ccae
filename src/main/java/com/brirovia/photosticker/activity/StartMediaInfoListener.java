/*
 * Media info listener for StartActivity: any info event, whatever its what and extra values, makes
 * surfaceView visible, and returning false reports the event as not handled.
 */
package com.brirovia.photosticker.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

final class StartMediaInfoListener implements MediaPlayer.OnInfoListener {
  private final StartActivity activity;

  StartMediaInfoListener(StartActivity activity) {
    this.activity = activity;
  }

  public boolean onInfo(android.media.MediaPlayer mediaPlayer, int what, int extra) {
    Log.v("mplayer", "onInfo");
    this.activity.surfaceView.setVisibility(View.VISIBLE);
    return false;
  }
}
