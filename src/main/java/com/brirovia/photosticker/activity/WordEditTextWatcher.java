package com.brirovia.photosticker.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirovia.photosticker.utils.PhotoLogger;

final class WordEditTextWatcher implements TextWatcher {
  private final WordEditActivity activity;

  WordEditTextWatcher(WordEditActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
     PhotoLogger.getInstance().debug("beforeTextChanged");
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    PhotoLogger.getInstance().debug("onTextChanged");
  }

  /**
   * Once a limit is set (-1 means none), reaching that length plays the shake animation.
   */
  public void afterTextChanged(Editable s) {
    PhotoLogger.getInstance().debug("afterTextChanged length: "+s.length());
    if(activity.maxLength != -1){
      // Uses >= so the shake also runs when the length lands exactly on the limit, for example 10
      // at a limit of 10.
      if(s.length() >= activity.maxLength){//指定された文字数を超えた
        WordEditActivity.playShakeAnimation(activity);
      }
    }
  }
}
