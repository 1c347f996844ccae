/*
 * Caches a friend row's name TextView in the row's tag.
 */
package com.brirovia.photosticker.adapter;

import android.widget.TextView;

final class FriendHolder {
    FriendHolder() {
    }

    TextView name;
}
