/*
 * Handles a tap on a theme entry. Entries named "Downloading" are ignored. For any other entry,
 * the check mark moves to it. If its file name differs from the selected theme's, the theme is
 * saved through ImageUtils.saveThemeName, selectedTheme is updated, and ChangeThemeTask rebuilds
 * the popups and shows a toast. In every case the theme menu then slides closed.
 */
package com.brirovia.photosticker.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.brirovia.photosticker.utils.ImageUtils;

import java.util.HashMap;

final class ThemeChildClickListener implements ExpandableListView.OnChildClickListener {

	final PasterActivity activity;

	ThemeChildClickListener(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 选择主题
		HashMap<String, Object> chosenTheme = (HashMap<String, Object>) activity.themeAdapter
				.getChild(groupPosition, childPosition);
		// A "Downloading" entry is a placeholder and cannot be selected.
		if (chosenTheme.get("themefilename").equals("Downloading")) {
			// 什么也不做
		} else {
			// 保存checkbox状态
			activity.themeAdapter.setCheckedChild(groupPosition, childPosition);
			activity.themeAdapter.notifyDataSetChanged();
			String filename = (String) chosenTheme.get("themefilename");
			String packageName = (String) chosenTheme
					.get("package_name");
			// 更换主题
			if (!filename.equals(activity.selectedTheme
					.get("themefilename"))) {
				// 本地缓存主题名称
				ImageUtils.saveThemeName(activity, packageName, filename);
				// LoadBigImageTask reads these two keys to locate the theme, so stickers loaded
				// afterwards come from the new theme.
				activity.selectedTheme.put("themefilename", filename);
				activity.selectedTheme.put("package_name", packageName);
				// Runs before ChangeThemeTask prepares the popups again.
				activity.recyclePopups();
				// 更换主题
				new ChangeThemeTask(activity).execute(true);
			}
		}
		// 隐藏菜单,关闭侧边栏
		new SlideMenuTask(activity)
				.execute(
						-30, 1);
		activity.pasterLayout.setState(false);
		// Returning true marks the click as handled.
		return true;
	}

}
