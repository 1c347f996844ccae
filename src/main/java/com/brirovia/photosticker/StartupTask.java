package com.brirovia.photosticker;

import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.brirovia.photosticker.utils.ThemeXmlParser;

import java.io.File;

/**
 * Background startup work: clears the temp picture folder, then parses the word styles.
 */
final class StartupTask extends AsyncTask<Object, Object, Object> {
    StartupTask(PhotoStickerApplication app) {
        this.app = app;
    }

    //删除所有临时文件
    @Override
    protected final Object doInBackground(Object[] params) {
        // The editor writes its temp files here; the space after the slash is part of the name.
        File tempfolder = new File("/sdcard/ Tacoty Photos/Temp");
        if (tempfolder.exists()) {
            File[] files = tempfolder.listFiles();
           // listFiles returns null when the path cannot be listed; then there is nothing to delete.
           int len = files == null ? 0 : files.length;
           for (int i = 0; i < len; i++) {
                files [i].delete();
            }
        }
        //Read words
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        float dens = dm.density;
        // The density is passed so the parsed styles can be scaled to the screen.
        app.words = ThemeXmlParser.parseWords(app. getApplicationContext().getResources().openRawResource(R.raw.word), dens);
        return null;
    }

    private final PhotoStickerApplication app;
}
