/*
 * Interstitial ad callback for MainActivity: both onShown and onFailed finish the activity, so it
 * closes whether or not the ad appears.
 */
package com.brirovia.photosticker.activity;

import com.brirovia.adlibs.admob.InterstitialCallback;

final class MainAdCloseListener implements InterstitialCallback {
  private final MainActivity activity;
  
  MainAdCloseListener(MainActivity activity){
    this.activity = activity;
  }

  @Override
  public void onShown() {
    this.activity.finish();
  }

  @Override
  public void onFailed() {
    this.activity.finish();
  }

}
