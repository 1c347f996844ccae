/*
 * Lists the share targets from the share_bbs string array, each with an icon and an on/off state
 * read from preferences keyed by row index. The states live in the adapter's static checkedStates
 * map, which is filled before the adapter is created. When an activity started with the twitter or
 * facebook request code returns result code 2, the matching row's toggle is flipped and the new
 * state is written both to preferences and to that map.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.CheckableShareAdapter;
import com.brirovia.photosticker.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareBBSActivity extends BaseActivity {

    static int twitterRequestCode = 100;
    static int facebookRequestCode = 101;
    private List<Map<String, Object>> items;
    private ListView listView;
    private ImageView backButton;
    /**
     * Icons by row: 0 sina, 1 facebook, 2 twitter. The string array must have no more than three
     * entries, or the first loop fails on icons[i].
     */
    private int[] icons = new int[]{
            R.drawable.icon_sina, R.drawable.icon_facebook, R.drawable.icon_twitter
    };

    CheckableShareAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_bbs);

        listView = (ListView) this.findViewById(R.id.lv_share_setting);
        backButton = (ImageView) this.findViewById(R.id.iv_back);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        String[] shareBbs = this.getResources().getStringArray(R.array.share_bbs);
        items = new ArrayList<Map<String, Object>>();
        int i = 0;
        for (i = 0; i < shareBbs.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemTitle", shareBbs[i]);
            map.put("icon", icons[i]);
            items.add(map);
        }

        for (i = 0; i < items.size(); i++) {
            // Row i reads the key 'share_bbs_preference_key' + i; for example, row 2 reads
            // 'share_bbs_preference_key2', the same key onActivityResult writes for twitter.
            boolean isCheck = PreferenceStore.getBoolean("share_bbs_preference_key" + i);
            CheckableShareAdapter.checkedStates.put(i, isCheck);
        }

        backButton.setOnClickListener(new ShareBBSFinishClickListener(this));

        adapter = new CheckableShareAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareBBSItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == twitterRequestCode) {
            if (resultCode == 2) {
                // A row view for position 2 is fetched outside the list. The state its toggle has
                // after toggle() is saved under key2 and index 2, and notifyDataSetChanged then
                // redraws the real list rows.
                View view = adapter.getView(2, null, null);
                ToggleButton button = (ToggleButton) view.findViewById(R.id.tb_setting);
                button.toggle();
                PreferenceStore.putBoolean("share_bbs_preference_key2", button.isChecked());
                CheckableShareAdapter.checkedStates.put(2, button.isChecked());
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == facebookRequestCode) {
            if (resultCode == 2) {
                // Same steps for the facebook row, using index 1 and key suffix 1.
                View view = adapter.getView(1, null, null);
                ToggleButton button = (ToggleButton) view.findViewById(R.id.tb_setting);
                button.toggle();
                PreferenceStore.putBoolean("share_bbs_preference_key1", button.isChecked());
                CheckableShareAdapter.checkedStates.put(1, button.isChecked());
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
