/*
 * Splash screen that plays logo.mp4 from the app's files directory on a SurfaceView and opens
 * MainActivity when the video finishes; a tap on the surface goes to a separate listener. The
 * player is built only once the surface exists, because it draws into that surface's holder, and
 * it is released in onDestroy. onCreate also builds an AdMob interstitial and stores what its
 * load() returns on the application object. Leaving the screen in any way ends it, since onPause
 * calls finish.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.brirovia.adlibs.admob.AdmobInterstitial;
import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;

import java.io.File;
import java.io.FileInputStream;

public class StartActivity extends BaseActivity implements OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener, SurfaceHolder.Callback {

    private MediaPlayer player;
    SurfaceView surfaceView;

    private SurfaceHolder holder;
    private int videoWidth;
    private int videoHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        surfaceView = (SurfaceView) this.findViewById(R.id.video_surface);
        surfaceView.setOnClickListener(new StartMainClickListener(this));
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.v("mplayer", ">>>create ok.");
        PhotoStickerApplication app = (PhotoStickerApplication)this.getApplication();
        AdmobInterstitial interstitial = new AdmobInterstitial(app, "YOUR_ADMOB_AD_UNIT_ID");
        app.setInterstitial(interstitial.load());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("mplayer", ">>>onBufferingUpdate");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.v("mplayer", ">>>onCompletion");
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        StartActivity.this.finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.v("mplayer", ">>>onPrepared");
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        // Playback starts only when the video reports a non-zero size; a 0x0 stream is prepared
        // but never started.
        if (videoHeight != 0 && videoWidth != 0) {
            holder.setFixedSize(videoWidth, videoHeight);
            player.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        Log.v("mplayer", ">>>surface changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Any failure in opening, preparing or configuring the player is only logged, which leaves
        // no playback and so no onCompletion call.
        try {
            player = new MediaPlayer();
            player.reset();
            // The player keeps its own copy of the descriptor, so the stream is closed right after.
            try (FileInputStream fileInputStream = new FileInputStream(new File(getFilesDir()
                    + "/logo.mp4"))) {
                player.setDataSource(fileInputStream.getFD());
            }
            player.setDisplay(holder);
            // prepare() blocks until the file is ready; the listeners are registered after it
            // returns.
            player.prepare();
            player.setOnBufferingUpdateListener(this);
            player.setOnInfoListener(new StartMediaInfoListener(this));
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.v("mplayer", ">>>play video");
        } catch (Exception e) {
            Log.e("mplayer", ">>>error", e);
        }
        Log.v("mplayer", ">>>surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.v("mplayer", ">>>surface destroyed");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("mplayer", ">>>onPause");
        // Finishing here means the splash never comes back from the background; opening
        // MainActivity pauses this screen too.
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.v("mplayer", ">>>onDestroy");
        super.onDestroy();
        // player stays null if surfaceCreated never ran; setting it to null afterwards prevents a
        // second release.
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
