package com.brirovia.photosticker.adapter;

/**
 * Callback that the paging adapter invokes when its loading row is shown.
 */
public interface LoadingListener {
    /**
     * This method is invoked when the adapter shows its loading row.
     */
    public void onLoadMore();
}
