/*
 * Changes the editing screen's theme in three stages: a loading dialog is shown on the UI thread,
 * the foreground and frame popups are rebuilt on a worker thread, and then the dialog is
 * dismissed. The boolean passed to execute decides whether a theme-changed toast follows.
 */
package com.brirovia.photosticker.activity;

import android.os.AsyncTask;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.widget.LoadingDialog;

/**
 * 更换主题操作
 */
final class ChangeThemeTask extends AsyncTask<Boolean, Void, Boolean> {
	
	final PasterActivity activity;

	private LoadingDialog progressDialog;

	ChangeThemeTask(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// 显示进度对话框
		progressDialog = new LoadingDialog(
				activity);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		activity.prepareForegroundPopup();
		activity.prepareFramePopup();
		// The flag is returned unchanged so that onPostExecute, on the UI thread, decides whether
		// to show the toast.
		return params[0];
	}

	@Override
	protected void onPostExecute(Boolean show) {
		// A failure while dismissing is logged and not rethrown, so the toast step still runs.
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			activity.logger.logException(e);
		}
		// 更换主题消息提示
	    if(show){
	    	activity.showToast(R.string.menu_edit_msg_changethememsg);
	    }
		super.onPostExecute(show);
	}

}
