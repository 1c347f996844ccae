/*
 * Loads a sticker's full-size image from the selected theme's package on a worker thread. On the
 * UI thread it then decodes the bytes and adds them to the draw board as a foreground layer or a
 * frame. loadBigImage stores the sticker in paster, and onPostExecute reads it later to pick the
 * layer kind, so each run handles one sticker. A null result, as when the theme package is not
 * found, adds nothing.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.StickerItem;
import com.brirovia.photosticker.utils.ImageUtils;
import com.brirovia.photosticker.utils.ThemeLoader;
import com.brirovia.photosticker.widget.PasterType;

final class LoadBigImageTask extends
		AsyncTask<StickerItem, Integer, byte[]> {

	final PasterActivity activity;

	private StickerItem paster = null;

	LoadBigImageTask(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected byte[] doInBackground(StickerItem... params) {
		// 载入大图
		return loadBigImage(params);
	}

	@Override
	protected void onPostExecute(byte[] data) {
		super.onPostExecute(data);

		if (data != null) { // 大图获取成功,显示大图
			// Free JVM heap in whole KB, logged before decoding; for example, 8,388,608 bytes
			// gives 8192KB.
			long freeMemory = Runtime.getRuntime().freeMemory() / 1024;

			activity.logger.error("freeMemory: "
					+ freeMemory + "KB");

			// If decoding runs out of memory the user is told; any other failure is logged.
			try {
				try {
					// 将byte[]转化为可以用的Bitmap
					Bitmap image = BitmapFactory.decodeByteArray(
							data, 0, data.length);
					// Any sticker type other than FOREGROUND or FRAME passes both branches and
					// nothing is added.
					if (paster.pasterType == PasterType.FOREGROUND) {
						// No more than 25 stickers (foregrounds and words) may be on screen at once.
						if (activity.drawBoard.getLayerCount() >= 25) {
							// 同屏贴纸数不能超过25个
							activity.showToast(R.string.msg_paster_max_count);
						} else {
							activity.drawBoard.addForeground(image);
						}
					} else if (paster.pasterType == PasterType.FRAME) {
						activity.drawBoard.addFrame(image);
					}
				} catch (OutOfMemoryError e) {
					// 载入失败
					Toast.makeText(activity, "Out of memory", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				activity.logger.logException(e);
			}
		}
	}

	private byte[] loadBigImage(StickerItem... params) {
		// Only the first sticker is used, and it is kept for onPostExecute.
		this.paster = params[0];
		byte[] data = null;

		Context themeContext = null;
		// The package name and theme file name both come from activity.selectedTheme. The
		// sticker's name, run through ImageUtils.parseIntSafe, is passed with them to
		// loadThemeImage.
		try {
			// 载入大图文件到byte[]
			themeContext = ThemeLoader.getPackageContext(
					activity, activity.selectedTheme
							.get("package_name"));
			data = ThemeLoader
					.loadThemeImage(
							themeContext,
							activity.selectedTheme
									.get("themefilename"),
							ImageUtils.parseIntSafe(params[0].name));
			// Size by integer division; for example, 150,000 bytes logs as 146KB.
			activity.logger.debug("Big img size: "
					+ data.length / 1024 + "KB");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}

}
