/*
 * Shows the app version in a full-screen window with no title, and leaves through a listener bound
 * to the rl_about view.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.ImageUtils;

/**
 * About screen: shows the app version and closes on tap.
 */
public class AboutActivity extends BaseActivity {
    TextView versionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this call comes
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionView = (TextView) this.findViewById(R.id.tv_version);
        versionView.setText(ImageUtils.getAppVersion(this));
        this.findViewById(R.id.rl_about).setOnClickListener(new AboutFinishListener(this));
    }
}
