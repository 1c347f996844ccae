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
	 * A menu key press while the popup is showing closes it and consumes the event. Any other key,
	 * or a menu press while it is closed, opens it at the bottom of rl_main and returns false.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		    if (keyCode == KeyEvent.KEYCODE_MENU && activity.menuPopup.isShowing()) {
		    		activity.menuPopup.dismiss();
		    		result = true;
		    }else{
			        View main = activity.findViewById(R.id.rl_main);
			        activity.menuPopup.showAtLocation(main, Gravity.BOTTOM, 0, 0);
		    }
		    return result;
	}
}
