/*
 * Binds a list of maps to simple share rows with an icon and a title. Each row is inflated once,
 * and its views are cached in a ShareItemHolder stored as the view's tag. The adapter reads the
 * list by position, so the list must not change without the list being refreshed.
 */
package com.brirovia.photosticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovia.photosticker.R;

import java.util.List;
import java.util.Map;

public final class ShareItemAdapter extends BaseAdapter {
    public ShareItemAdapter(Context context, List<Map<String, Object>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int id) {
        return id;
    }

    public final View getView(int index, View view, ViewGroup parent) {

        ShareItemHolder holder;
        // Only a view passed in as null is inflated fresh; a recycled view is assumed to carry a
        // ShareItemHolder tag.
        if (view == null) {
            holder = new ShareItemHolder(this);
            view = inflater.inflate(R.layout.at_friends_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.img_share_icon);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ShareItemHolder) view.getTag();
        }


        // Each map must hold a CharSequence under "itemTitle" and an Integer drawable id under
        // "icon"; a missing icon entry fails when it is unboxed.
        holder.title.setText((CharSequence) items.get(index).get("itemTitle"));
        holder.icon.setImageResource((Integer) items.get(index).get("icon"));


        return view;
    }

    private LayoutInflater inflater;

    private List<Map<String, Object>> items;  
}
