/*
 * Runs at process start, stores itself as the static instance, starts StartupTask in the
 * background, and copies the logo.mp4 asset into the app's files directory if it is not already
 * there. StartupTask deletes the temp folder's files and then parses the word list into the words
 * field.
 */
package com.brirovia.photosticker;

import android.annotation.SuppressLint;

import com.brirovia.adlibs.admob.AdmobApplication;
import com.brirovia.photosticker.model.TextStyle;
import com.brirovia.photosticker.utils.PhotoLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoStickerApplication extends AdmobApplication {
    ArrayList<TextStyle> words = null;

    @SuppressLint({"NewApi", "NewApi"})
    @Override
    public void onCreate() {
        PhotoLogger.getInstance().error("Enter PhotoSticker Application");

        // The instance is set before anything else runs, because adapters build their
        // LayoutInflater from getInstance().
        instance = this;
        new StartupTask(this).execute();

        try {
            File f = new File(getFilesDir() + "/logo.mp4");
            // The asset is copied only once, so later launches reuse the file already on disk.
            if (f.exists() == false) {
                FileOutputStream fos = openFileOutput("logo.mp4",
                        MODE_WORLD_READABLE);
                InputStream is = getAssets().open("logo.mp4");
                int size = 8192; 
                byte[] buf = new byte[size];
                int len = 0;
                // Each read fills at most 8192 bytes, and only the len bytes actually read are
                // written.
                while ((len = is.read(buf)) > 0)
                    fos.write(buf, 0, len);
                is.close();
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until StartupTask's background parse has assigned the field.
     */
    public final ArrayList<TextStyle> getWords() {
        return words;
    }

    private static PhotoStickerApplication instance;

    public static PhotoStickerApplication getInstance() {
        return instance;
    }
}
