package com.brirovia.photosticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brirovia.photosticker.R;

/**
 * Base of the app's screens: toasts, and the menu popup (delete, @friends, settings, share) that a
 * screen builds with init once its content is set.
 */
public class BaseActivity extends Activity {

	PopupWindow menuPopup = null;
	private BaseMenuKeyListener menuKeyListener = null;

	/**
	 * Builds the menu popup and hands its buttons on; dispatchKeyEvent routes MENU to it. The flag
	 * is whether the popup takes focus.
	 */
	void init(boolean focusable) {
		View menu = getLayoutInflater().inflate(R.layout.base_menu, null);
		menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		menu.findViewById(R.id.menu_delete).setOnClickListener(new BaseDeleteClickListener(this));
		menu.findViewById(R.id.menu_at_friends).setOnClickListener(new BaseAtFriendsClickListener(this));
		menu.findViewById(R.id.menu_settings).setOnClickListener(new BaseSettingClickListener(this));
		menu.findViewById(R.id.menu_share).setOnClickListener(new BaseShareClickListener(this));
		menuKeyListener = new BaseMenuKeyListener(this);
	}

	/**
	 * One MENU press (its key up) opens or closes the menu popup through BaseMenuKeyListener, and
	 * BACK closes the popup while it shows; any other key goes on as usual.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean menu = event.getKeyCode() == KeyEvent.KEYCODE_MENU;
		// BACK counts only while the popup shows; otherwise it closes the screen as usual.
		boolean back = event.getKeyCode() == KeyEvent.KEYCODE_BACK && menuPopup != null && menuPopup.isShowing();
		// Before init the popup is null, and every key, MENU included, takes the normal route.
		if (menuPopup == null || !menu && !back) {
			return super.dispatchKeyEvent(event);
		}
		// Both the down and the up of a handled key are consumed. Only ACTION_UP acts, so one
		// press toggles once rather than twice.
		if (event.getAction() == KeyEvent.ACTION_UP && back) {
			menuPopup.dismiss();
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			// The view handed on is the one with id rl_main, so each screen's layout needs one.
			menuKeyListener.onKey(findViewById(R.id.rl_main), event.getKeyCode(), event);
		}
		return true;
	}

	void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Starts the screen's share action; a screen with one overrides it. */
	void executeShareTask() {
	}

	/** Asks before the delete is committed through onDeleteCommitButtonClick. */
	void onDeleteButtonClick() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.menu_delete_confirm)
				.setPositiveButton(android.R.string.ok, new BaseConfirmClickListener(this))
				.setNegativeButton(android.R.string.cancel, new BaseCancelClickListener(this))
				.show();
	}

	/** Deletes what the screen has selected; a screen with a selection overrides it. */
	void onDeleteCommitButtonClick() {
	}
}
