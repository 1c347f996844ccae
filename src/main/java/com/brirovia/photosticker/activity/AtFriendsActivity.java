/*
 * Builds one list row for each entry of R.array.share_bbs, pairing each title with the icon at the
 * same index, and hands the rows to ShareItemAdapter. Row taps and the done button each go to a
 * listener that receives this activity.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.ShareItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the share services to mention friends on; the done button closes it.
 */
public class AtFriendsActivity extends BaseActivity {

    private ListView listView;
    private Button finishButton;
    /**
     * Indexed in parallel with R.array.share_bbs, as in ShareBBSActivity.
     */
    private int[] icons = new int[]{
            R.drawable.icon_sina, R.drawable.icon_facebook, R.drawable.icon_twitter
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_friends);

        listView = (ListView) this.findViewById(R.id.lv_at_friends);
        finishButton = (Button) this.findViewById(R.id.btn_finish);

        // Precondition: share_bbs has at most three entries, because icons[i] throws
        // ArrayIndexOutOfBoundsException for any index past the icon table. If there are fewer
        // entries, the extra icons are simply left unused.
        String[] shareBbs = this.getResources().getStringArray(R.array.share_bbs);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < shareBbs.length; i++) {
            // Each row is a map keyed "itemTitle" and "icon". The adapter receives these maps as
            // they are, so these keys are the contract between this loop and the adapter.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemTitle", shareBbs[i]);
            map.put("icon", icons[i]);
            items.add(map);
        }

        listView.setAdapter(new ShareItemAdapter(this, items));
        listView.setOnItemClickListener(new AtFriendsItemClickListener(this));
        finishButton.setOnClickListener(new AtFriendsFinishClickListener(this));
    }
}
