/*
 * Uploads the picture named by the 'file_path' extra to the user's mixi photos. It shows a toast
 * and closes at once when the mixi container cannot be set up, and closes without one when the
 * extra is missing. onCreate either fetches albums straight away when the session is already
 * authorized, or starts authorization, whose result comes back through onActivityResult into the
 * container. The static helpers take the activity as an argument and work on its shared fields:
 * createAlbum posts a new album, and uploadPhoto needs albumId filled in first and sends
 * filePath's bytes into that album. Replies are handled by the separate listener objects passed
 * with each request.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import jp.mixi.android.sdk.Config;
import jp.mixi.android.sdk.HttpMethod;
import jp.mixi.android.sdk.MixiContainer;
import jp.mixi.android.sdk.MixiContainerFactory;

public class MixiClientActivity extends BaseActivity {
    private static final String[] scopes = {
            "r_profile", "r_photo", "w_photo"
    };
    /**
     * Request code handed to authorize; onActivityResult forwards whatever code it gets to the
     * container without comparing it with this one.
     */
    private static int requestCode = 10;
    MixiContainer container;
    String filePath;
    String albumId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since
        // Android rejects window features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mixi);
        filePath = this.getIntent().getStringExtra("file_path");
        if (filePath == null) {
            finish();
            return;
        }

        try {
            Config config = new Config();
            config.clientId = "YOUR_MIXI_CLIENT_ID";
            config.selector = 2;
            container = MixiContainerFactory.getContainer(config);
            container.init(this);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.need_install_mixi_client), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // An already authorized session skips the login flow and goes straight to the album
        // request.
        if (container.isAuthorized()) {
            Log.d("MixiClientActivity", "isAuthoriaed");
            fetchAlbum();
        } else {
            Log.d("MixiClientActivity", "not authorize");
            container.authorize(this, scopes, requestCode, new MixiAuthCallbackListener(this));
        }
    }

    // Creates a public album named "share" for the uploaded photos
    static void createAlbum(MixiClientActivity activity) {
        // The album has title and description 'share', is visible to everyone, and is created
        // through a POST to the user's own album path.
        Map<String, String> params = new HashMap<>();
        params.put("title", "share");
        params.put("description", "share");
        params.put("visibility", "everyone");
        activity.container.send("/photo/albums/@me/@self/", HttpMethod.POST, params,
                new MixiCreateAlbumListener(activity));
    }

    final void fetchAlbum() {
        container.send("/photo/albums/@me/@self", new MixiAlbumListener(this));
    }

    /**
     * Uploads the file at filePath into albumId, sending the byte length cast to int; with no
     * album id, or a file it can't open, it shows a failure toast and closes.
     */
    static void uploadPhoto(MixiClientActivity activity) {
        try {
            if (!StringUtil.isEmpty(activity.albumId)) {
                // The file is opened twice: once as the upload stream and once to read its length.
                activity.container.send("/photo/mediaItems/@me/@self/" + activity.albumId, "image/jpeg",
                        new FileInputStream(new File(activity.filePath)),
                        (int) new File(activity.filePath).length(), new MixiUploadListener(activity));
            } else {
                Log.d("MixiClientActivity", "uploadPhoto albumid is null");
                activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
                activity.finish();
            }
        } catch (Exception e) {
            Log.d("MixiClientActivity", "uploadPhoto exception" + e.getMessage());
            activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
            activity.finish();
        }
    }

    static void showMessage(MixiClientActivity activity, String message) {
        activity.showToast(message);
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MixiClientActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        container.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Log.d("MixiClientActivity", "onDestroy");
        // container is still null when onCreate closed early for a missing path or a failed setup,
        // so close is skipped in that case.
        if (container != null) {
            container.close(this);
        }
        super.onDestroy();
    }
}
