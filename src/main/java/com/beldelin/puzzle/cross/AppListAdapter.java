/*
 * Serves the activity's AppItem list to a ListView: the count and items come straight from that
 * list, and each row is built by inflating the item layout and letting its AppItem bind it.
 */
package com.beldelin.puzzle.cross;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldelin.puzzle.cross.resources.Layouts;

import java.util.ArrayList;

final class AppListAdapter extends BaseAdapter {
	
	final CrossPromoteActivity activity;

	private ArrayList<AppItem> items = new ArrayList<AppItem>();
	
	AppListAdapter(CrossPromoteActivity activity, ArrayList<AppItem> items) {
		this.activity = activity;
		// Keeps the caller's list object itself, replacing the empty list set in the field.
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	/**
	 * Every call inflates a new row and ignores convertView, so no row reuse happens.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = this.activity.inflater.inflate(Layouts.tacoty_cross_app_item, parent, false);
		this.items.get(position).bind(row);
		return row;
	}

}
