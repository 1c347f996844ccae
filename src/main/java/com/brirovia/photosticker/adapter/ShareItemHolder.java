/*
 * Caches a share row's icon and title views; owner records which adapter created it.
 */
package com.brirovia.photosticker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShareItemHolder {
    public TextView title;

    public ImageView icon;
    public ShareItemHolder(ShareItemAdapter shareItemAdapter) {
       this.owner = shareItemAdapter;
    }
    final ShareItemAdapter owner;
}
