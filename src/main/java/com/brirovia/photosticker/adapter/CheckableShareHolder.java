/*
 * Caches one share row's icon, title and toggle views in the row's tag, so rebinding skips
 * findViewById.
 */
package com.brirovia.photosticker.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class CheckableShareHolder {
    public TextView title;

    public ImageView icon;

    public CheckableShareHolder(CheckableShareAdapter checkableShareAdapter) {
        this.owner = checkableShareAdapter;
    }

    public ToggleButton toggle;
    final CheckableShareAdapter owner;
}
