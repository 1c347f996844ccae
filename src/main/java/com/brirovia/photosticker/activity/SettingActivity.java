/*
 * Full-screen settings screen with three tappable views, share, about and back, each wired to its
 * own listener object that receives this activity.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovia.photosticker.R;

public class SettingActivity<T> extends BaseActivity {
    TextView shareView;
    TextView aboutView;
    ImageView backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen and no-title window options are applied before super.onCreate and
        // setContentView so they are in place before any content is added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        shareView = (TextView) this.findViewById(R.id.tv_share);
        aboutView = (TextView) this.findViewById(R.id.tv_about);
        backView = (ImageView) this.findViewById(R.id.iv_back);
        // Each listener holds this activity, so its actions run against this screen.
        shareView.setOnClickListener(new SettingShareClickListener(this));
        aboutView.setOnClickListener(new SettingAboutClickListener(this));
        backView.setOnClickListener(new SettingFinishClickListener(this));
    }
}
