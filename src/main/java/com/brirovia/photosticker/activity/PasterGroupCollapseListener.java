/*
 * Expands a group of the theme list again as soon as it collapses, so the user cannot close the
 * list's groups.
 */
package com.brirovia.photosticker.activity;

import android.widget.ExpandableListView;

final class PasterGroupCollapseListener implements
		ExpandableListView.OnGroupCollapseListener {

	final PasterActivity activity;

	PasterGroupCollapseListener(PasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// 保持展开状态
		activity.themeList.expandGroup(groupPosition);
	}

}
