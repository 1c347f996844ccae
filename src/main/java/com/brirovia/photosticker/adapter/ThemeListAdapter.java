/*
 * Feeds an ExpandableListView from a map of theme lists keyed by group name. The groups array
 * fixes the group order, and every lookup goes through it into the map. Rows are rebuilt from the
 * child maps on each view call. setCheckedChild rewrites the "isSelect" flag across all children,
 * so the rows show the new choice only once the list is redrawn.
 */
package com.brirovia.photosticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovia.photosticker.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Theme list grouped by class name. Groups follow the given sorted names; each child is a theme
 * record with "isSelect", "class_name", "cover_image", "themefilename" and "package_name".
 */
public final class ThemeListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private HashMap<String, ArrayList<HashMap<String, Object>>> themes;
	private String[] groups;

	public ThemeListAdapter(Context context,
			HashMap<String, ArrayList<HashMap<String, Object>>> themes, String[] groups) {
		inflater = LayoutInflater.from(context);
		this.themes = themes;
		this.groups = groups;
	}

	public final int getGroupCount() {
		return groups.length;
	}

	public final int getChildrenCount(int groupPosition) {
		// Every name in groups must be a key of themes. If one is missing, get returns null and
		// this call throws NullPointerException.
		return themes.get(groups[groupPosition]).size();
	}

	public final Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return themes.get(groups[groupPosition]).get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so an id changes whenever a theme moves.
	 */
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Single choice: marks the given child selected and clears every other child of every group.
	 */
	public final void setCheckedChild(int groupPosition, int childPosition) {
		// Example: with groups of sizes 2 and 1 and a call with (1, 0), both children of group 0
		// get false and the single child of group 1 gets true.
		for (int i = 0; i < groups.length; i++) {
			ArrayList<HashMap<String, Object>> children = themes.get(groups[i]);
			for (int j = 0; j < children.size(); j++) {
				children.get(j).put("isSelect", i == groupPosition && j == childPosition);
			}
		}
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.theme_group_item, parent, false);
		}
		((TextView) view).setText(groups[groupPosition]);
		return view;
	}

	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.theme_child_item, parent, false);
		}
		// The child map must hold a Bitmap under "cover_image" and a Boolean under "isSelect". If
		// "isSelect" is missing, unboxing it in setChecked throws NullPointerException.
		HashMap<String, Object> theme = themes.get(groups[groupPosition]).get(childPosition);
		((ImageView) view.findViewById(R.id.theme_cover_imageview))
				.setImageBitmap((Bitmap) theme.get("cover_image"));
		((CheckBox) view.findViewById(R.id.theme_check_checkbox))
				.setChecked((Boolean) theme.get("isSelect"));
		return view;
	}
}
