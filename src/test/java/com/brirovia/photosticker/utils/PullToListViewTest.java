/*
 * Tests PullToListView under Robolectric. makeList builds a list with a two-row adapter and a
 * listener that counts calls in refreshes. Each test drives taps, attach and detach, or scroll and
 * touch calls directly, then checks that count or the list's row count.
 */
package com.brirovia.photosticker.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToListViewTest {

	private Activity activity;
	private PullToListView list;
	/**
	 * JUnit makes a new test instance per test, so the count starts at zero in each.
	 */
	private int refreshes;

	@Before
	public void makeList() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[]{"a", "b"}));
		list.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		});
	}

	@Test
	public void headerTapCallsListenerOnce() {
		// Position 0 of the wrapped adapter is the header; a second tap while refreshing is ignored.
		android.view.View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		header.performClick();
		header.performClick();
		assertEquals(1, refreshes);
	}

	@Test
	public void listAttachedAgainShowsRowsAddedToItsAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		list.setAdapter(adapter);
		ViewGroup window = (ViewGroup) activity.findViewById(android.R.id.content);
		// Attaching, detaching and attaching again must leave the list observing the new adapter,
		// so the row added afterwards shows up.
		window.addView(list);
		window.removeView(list);
		window.addView(list);
		adapter.add("a");
		assertEquals(2, list.getCount()); // the header and the new row
	}

	@Test
	public void releaseOnlyAfterPullPastHeaderRefreshes() {
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP at 0,0 with no earlier scroll must not refresh.
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
		list.onTouchEvent(up);
		assertEquals(0, refreshes);

		// A touch scroll with the header shown in full arms the release.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible 0 with 3 of 3 visible means the header and both rows are on screen, so the
		// header is shown in full.
		list.onScroll(list, 0, 3, 3);
		list.onTouchEvent(up);
		assertEquals(1, refreshes);
	}
}
