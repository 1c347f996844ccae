/*
 * Finishes the held activity on any click; the promote screen attaches it to its back image.
 */
package com.beldelin.puzzle.cross;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final CrossPromoteActivity activity;
	
	BackClickListener(CrossPromoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
