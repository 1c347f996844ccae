/*
 * Shows mention users by name, one text row each, and relies on PagedLoadingAdapter for paging,
 * counting and the loading row.
 */
package com.brirovia.photosticker.adapter;

import android.view.View;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.ListModel;
import com.brirovia.photosticker.model.MentionUser;

public final class FriendsAdapter extends PagedLoadingAdapter {
    public FriendsAdapter(ListModel model) {
        super(model);
    }

    public final View getItemView(int index, View convertView) {
        FriendHolder holder;

        // A recycled view is used only when it carries a FriendHolder tag, which skips
        // reinflation.
        if (convertView != null && convertView.getTag() != null) {
            holder = (FriendHolder) convertView.getTag();
        } else {
            holder = new FriendHolder();
            convertView = inflater.inflate(R.layout.sina_friends_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
           convertView.setTag(holder);
        }

        // Assumes every model item is a MentionUser; any other type throws ClassCastException.
        final MentionUser friends = (MentionUser) dataSource.getItem(index);
        holder.name.setText(friends.getName());

        return convertView;
    }
}
