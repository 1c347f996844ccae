/*
 * Tracks the list's scroll state on a BaseListAdapter by setting its scrolling flag. When
 * scrolling stops, it calls onScrollIdle. When the adapter has scroll callbacks enabled and a
 * loadCallback set, it also checks whether the list rests at its very top.
 */
package com.brirovia.photosticker.adapter;

import android.widget.AbsListView;

final class ScrollListener
    implements AbsListView.OnScrollListener {
    ScrollListener(BaseListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final void onScroll(AbsListView absListView, int firstItem, int visibleItem, int visibleTotal) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag is cleared before onScrollIdle runs, so that method already sees scrolling as
        // false.
        if (scrollState == SCROLL_STATE_IDLE) {
           adapter.scrolling = false;
           adapter.onScrollIdle();
        } else {
           adapter.scrolling = true;
        }

        if (adapter.scrollCallbackEnabled && adapter.loadCallback != null) {
           int first = view.getFirstVisiblePosition();
           // True unless position 0 is first visible and its child's top edge is at 0.
           if (first != 0 || view.getChildAt(first) == null || view.getChildAt(first).getTop() != 0) {
               LoadCallback callback = adapter.loadCallback;
               
               return;
           }

           LoadCallback callback = adapter.loadCallback;
        }

    }
    
    final BaseListAdapter adapter;
}
