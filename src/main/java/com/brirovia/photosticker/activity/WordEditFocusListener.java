/*
 * Shows or hides the soft keyboard as a WordEditActivity view gains or loses focus: gaining focus
 * toggles the input method, and losing it hides the keyboard for editText's window.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WordEditFocusListener implements View.OnFocusChangeListener {
  private final WordEditActivity activity;

  WordEditFocusListener(WordEditActivity activity) {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(hasFocus){
      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
    } else {
      imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    } 
  }
}
