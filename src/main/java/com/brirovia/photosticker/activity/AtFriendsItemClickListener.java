/*
 * Row-click listener for AtFriendsActivity lists; onItemClick has an empty body, so selecting a
 * row triggers nothing here.
 */
package com.brirovia.photosticker.activity;

import android.view.View;
import android.widget.AdapterView;

final class AtFriendsItemClickListener implements AdapterView.OnItemClickListener{
    private final AtFriendsActivity activity;

	AtFriendsItemClickListener(final AtFriendsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
