package com.brirovia.photosticker.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.brirovia.photosticker.R;

final class BaseMenuKeyListener implements View.OnKeyListener {
	private final BaseActivity activity;

	BaseMenuKeyListener(BaseActivity activity) {
		this.activity = activity;
	}


	/**
	 * Only a released menu key toggles the popup: while it is showing, it closes and the event is
	 * consumed; while it is closed, it opens at the bottom of rl_main and false is returned. Any
	 * other key event is left alone and returns false.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		    if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_UP) {
		    		return result;
		    }
		    if (activity.menuPopup.isShowing()) {
		    		activity.menuPopup.dismiss();
		    		result = true;
		    }else{
			        View main = activity.findViewById(R.id.rl_main);
			        activity.menuPopup.showAtLocation(main, Gravity.BOTTOM, 0, 0);
		    }
		    return result;
	}
}
