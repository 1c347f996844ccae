/*
 * Binds a list of maps to share-setting rows, each with an icon, a title and a toggle. Each row is
 * inflated once, and its views are cached in a CheckableShareHolder stored as the view's tag. The
 * toggle's checked state comes from the static checkedStates map, keyed by row position.
 */
package com.brirovia.photosticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirovia.photosticker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CheckableShareAdapter extends BaseAdapter {
    public CheckableShareAdapter(Context context, List<Map<String, Object>> items) {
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
        CheckableShareHolder holder;
        if (view == null) {
            holder = new CheckableShareHolder(this);
            // Inflated without a parent; the inflated view is reused for later positions through
            // the holder in its tag.
            view = inflater.inflate(R.layout.share_bbs_setting_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.img_share_icon);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.toggle = (ToggleButton) view.findViewById(R.id.tb_setting);
            view.setTag(holder);
        } else {
            holder = (CheckableShareHolder) view.getTag();
        }


        // Each map must hold a CharSequence under "itemTitle" and an Integer drawable id under
        // "icon"; other types throw ClassCastException.
        holder.title.setText((CharSequence) items.get(index).get("itemTitle"));
        holder.icon.setImageResource((Integer) items.get(index).get("icon"));
        // checkedStates needs an entry for every position, because a missing key yields null and
        // booleanValue() then throws NullPointerException.
        holder.toggle.setChecked((checkedStates.get(index)).booleanValue());


        return view;
    }

	/**
	 * Static and shared by all instances; this adapter only reads it, so whoever builds the list
	 * must fill it.
	 */
	public static Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();//存放各个toggleButton的选中状态的HasMap
    private LayoutInflater inflater;//视图容器
    private List<Map<String, Object>> items;
}
