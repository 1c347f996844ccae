package com.brirovia.photosticker.activity;

import android.view.View;

import com.brirovia.photosticker.widget.DefaultDialog;
import com.brirovia.photosticker.widget.PasterType;

final class PasterMenuClickListener implements View.OnClickListener {

	final PasterActivity activity;
	private final int type;

	private final DefaultDialog dialog;

	PasterMenuClickListener(PasterActivity activity, int type, DefaultDialog dialog) {
		this.activity = activity;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Confirm types 0 to 3 each pick an action. Any other type only closes the dialog.
		if (type == 0) { // 前景贴纸
			activity.drawBoard.removeLayersOfType(PasterType.FOREGROUND);
		} else if (type == 1) { // 文字
			activity.drawBoard.removeLayersOfType(PasterType.WORD);
		} else if (type == 2) { // 完成
			activity.completeWordEdit();
		} else if (type == 3) { // 取消
			activity.finish();
		}

		dialog.dismiss();
	}

}
