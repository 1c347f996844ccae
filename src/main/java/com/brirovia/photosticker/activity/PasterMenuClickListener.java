package com.brirovia.photosticker.activity;

import android.view.View;

import com.brirovia.photosticker.widget.DefaultDialog;
import com.brirovia.photosticker.widget.PasterType;

final class PasterMenuClickListener implements View.OnClickListener {

	final PasterActivity activity;
	private final int position;

	private final DefaultDialog dialog;

	PasterMenuClickListener(PasterActivity activity, int position, DefaultDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Rows 0 to 3 each pick an action. Any other position only closes the dialog.
		if (position == 0) { // 前景贴纸
			activity.drawBoard.removeLayersOfType(PasterType.FOREGROUND);
		} else if (position == 1) { // 文字
			activity.drawBoard.removeLayersOfType(PasterType.WORD);
		} else if (position == 2) { // 完成
			activity.completeWordEdit();
		} else if (position == 3) { // 取消
			activity.finish();
		}

		dialog.dismiss();
	}

}
