/*
 * Turns every item of a TurnMenuView by the given angle in ten equal steps about 10 ms apart,
 * adding each step to the items' angles on the UI thread. A drag on the owner stops the stepping.
 * When the task ends, finished or stopped, it can mark one item flipped and run that item's
 * callback. It then calls finishTurn and reports the selected index.
 */
package com.brirovia.photosticker.widget;

import android.os.AsyncTask;
import android.util.Log;

final class TurnAnimationTask extends AsyncTask<Float, Object, Boolean> {
	private int index;
	private boolean flip;
	final TurnMenuView owner;

	public TurnAnimationTask(TurnMenuView owner, int index,
			boolean flip) {
		this.owner = owner;
		this.index = index;
		this.flip = flip;
	}

	private Boolean animate(Float radianF) {
		for (int i = 0; i < 10; i++) {
			// Dragging is checked before and after each sleep, so a drag stops the steps as soon
			// as it is seen.
			if (this.owner.dragging)
				return Boolean.valueOf(false);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (this.owner.dragging)
				return Boolean.valueOf(false);
			// The angle is split evenly, so 0.5 passed in adds 0.05 per step.
			Float[] perRadian = new Float[] { radianF / 10 };
			publishProgress((Object[]) perRadian);
		}
		return Boolean.valueOf(true);
	}

	@Override
	protected Boolean doInBackground(Float... params) {
		return animate(params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (this.flip) {
			this.owner.items.get(this.index).flipped = true;
			this.owner.invalidate();
			// The clicked item's action runs once the item is marked flipped.
			this.owner.clickItems[this.index].onFinished();
		}
		this.owner.finishTurn();
		this.owner.listener.onIndexSelected(this.owner.selectedIndex);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		if (this.owner.dragging)
			return;
		Float radianF = (Float) values[0];

		for (int i = 0; i < owner.items.size(); i++) {
			TurnItem item = owner.items.get(i);
			item.angle += radianF;
			Log.d("TurnMenuView", new StringBuilder().append(item.angle)
					.toString());
		}
		if (!this.owner.dragging)
			this.owner.invalidate();
	}
}
