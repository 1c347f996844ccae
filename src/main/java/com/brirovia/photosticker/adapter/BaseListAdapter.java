package com.brirovia.photosticker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters: knows whether its list is scrolling, through a ScrollListener it
 * hands to the list the first time a row is asked for.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    /**
     * True while the list is moving; set by the ScrollListener.
     */
    boolean scrolling = false;

    boolean scrollCallbackEnabled = false;

    LoadCallback loadCallback;

    private ScrollListener scrollListener;

    /**
     * Called when the list comes to rest; subclasses that hold work back while scrolling do it here.
     */
    void onScrollIdle() {
    }

    /**
     * Subclasses call this first for its effect and build the row themselves.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is hooked once, on the first row asked for with an AbsListView parent. It
        // replaces any scroll listener the list had.
        if (scrollListener == null && parent instanceof AbsListView) {
            scrollListener = new ScrollListener(this);
            ((AbsListView) parent).setOnScrollListener(scrollListener);
        }
        // convertView is returned unchanged, possibly null; subclasses build or fill the row.
        return convertView;
    }
}
