/*
 * Finds sticker theme files and reads their packed contents. loadThemeList collects every entry
 * under the pasterData asset folder of this app and of each installed package that answers the
 * theme intent, tagging each with its package name (null for this app); loadThemeModels resolves
 * each entry's package context and parses its XML block. Each theme file starts with a header of
 * 1001 eight-byte length entries combined by packLong: entry 0 is the XML block size, and entries
 * 2k+1 and 2k+2 size the k-th pair of blocks that loadThemeImage and loadThemeThumbnail return,
 * stored after the XML in that order. Every block is returned after adding 97 to each byte.
 */
package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.brirovia.photosticker.model.ThemeInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeLoader {
    /**
     * Asset folder read both in this app and in theme packages.
     */
    private static final String PASTER_DATA_DIR = "pasterData";

    private static String assetPath(String themefilename) {
        return PASTER_DATA_DIR + '/' + themefilename;
    }

    public static ArrayList<HashMap<String, String>> loadThemeList(Context context) {
        ArrayList<HashMap<String, String>> themes = new ArrayList<HashMap<String, String>>();
        // This app's own assets come first, with a null package name, so getPackageContext later
        // hands back the given context for them.
        addAssetThemes(themes, context, null);
        List<String> packageNames = queryThemePackages(context);
        for (String packageName : packageNames) {
            Context packageContext;
            try {
                // A package whose context cannot be created is skipped, leaving its themes out of
                // the list.
                packageContext = getPackageContext(context, packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            addAssetThemes(themes, packageContext, packageName);
        }
        return themes;
    }

    /**
     * A null or empty package name means the given context; otherwise a context for the other
     * package is created with its code included and security checks ignored, which throws
     * NameNotFoundException when the package is absent.
     */
    public static Context getPackageContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        Context packageContext;
        if (packageName == null || packageName.equals("")) {
            packageContext = context;
        } else {
            packageContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            if (packageContext == null) {
                PhotoLogger.getInstance().warn(
                        "ShareResourceLoader create fail! packageName=" + packageName);
            }
        }
        return packageContext;
    }

    private static void addAssetThemes(ArrayList<HashMap<String, String>> themes, Context context,
            String packageName) {
        try {
            // Every name directly under pasterData becomes a theme entry; an IOException adds
            // nothing.
            String[] assets = context.getResources().getAssets().list(PASTER_DATA_DIR);
            for (String asset : assets) {
                HashMap<String, String> theme = new HashMap<String, String>();
                theme.put("themefilename", asset);
                theme.put("package_name", packageName);
                themes.add(theme);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ThemeInfo per entry in list order, skipping entries whose package context cannot
     * be created; a file with no theme element adds a null.
     */
    public static List<ThemeInfo> loadThemeModels(Context context,
            ArrayList<HashMap<String, String>> themelist) {
        List<ThemeInfo> themeInfos = new ArrayList<ThemeInfo>();
        for (int i = 0; i < themelist.size(); i++) {
            new ThemeInfo();
            Context packageContext;
            try {
                packageContext = getPackageContext(context,
                        themelist.get(i).get("package_name"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            String themefilename = themelist.get(i).get("themefilename");
            themeInfos.add(ThemeXmlParser.parseThemeBytes(loadThemeBytes(packageContext, themefilename)));
        }
        return themeInfos;
    }

    /**
     * Groups maps by their class_name value, keeping input order inside each group, e.g. class
     * names A, B, A give {A: [first, third], B: [second]}; a null class_name forms a group under
     * the null key.
     */
    public static HashMap<String, ArrayList<HashMap<String, Object>>> groupByClassName(
            ArrayList<HashMap<String, Object>> list) {
        HashMap<String, ArrayList<HashMap<String, Object>>> groups = new HashMap<String, ArrayList<HashMap<String, Object>>>();
        for (HashMap<String, Object> map : list) {
            String className = (String) map.get("class_name");
            ArrayList<HashMap<String, Object>> group;
            if (groups.containsKey(className)) {
                group = groups.get(className);
            } else {
                group = null;
            }
            if (group != null) {
                group.add(map);
            } else {
                ArrayList<HashMap<String, Object>> newGroup = new ArrayList<HashMap<String, Object>>();
                newGroup.add(map);
                groups.put(className, newGroup);
            }
        }
        return groups;
    }

    /**
     * A package with several activities answering the theme action appears once per activity, so
     * loadThemeList then adds its themes that many times.
     */
    private static ArrayList<String> queryThemePackages(Context context) {
        ArrayList<String> packageNames = new ArrayList<String>();
        Intent intent = new Intent("com.brirovia.sh.photosticker.action.theme");
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(
                intent, 0);
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo != null) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                }
            }
            resolveInfos.clear();
        }
        return packageNames;
    }

    /**
     * Reads the header, then the XML block whose size is entry 0; a read error shows a toast and
     * returns null.
     */
    public static byte[] loadThemeBytes(Context context, String themefilename) {
        InputStream inputStream = null;
        long[] lengths = new long[1001];
        int i = 0;

        byte[] result;
        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            // readFully throws an EOFException when the file is shorter than the 8008-byte header.
            while (i < lengths.length) {
                byte[] entry = new byte[8];
                data.readFully(entry);
                lengths[i] = packLong(entry[0], entry[1], entry[2], entry[3], entry[4], entry[5],
                        entry[6], entry[7]);
                i++;
            }
            byte[] part = new byte[(int) lengths[0]];
            data.readFully(part);
            result = shiftBytes(part);
        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(context, "error！", Toast.LENGTH_SHORT).show();
            result = null;
            try {
                inputStream.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns block 2*index+1: it skips the XML block and every earlier pair of blocks, then reads
     * lengths[2*index+1] bytes.
     */
    public static byte[] loadThemeImage(Context context, String themefilename, int index) {
        InputStream inputStream = null;
        long[] lengths = new long[1001];
        byte[] result = null;

        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            for (int i = 0; i < lengths.length; i++) {
                byte[] entry = new byte[8];
                data.readFully(entry);
                lengths[i] = packLong(entry[0], entry[1], entry[2], entry[3], entry[4],
                        entry[5], entry[6], entry[7]);
            }
            byte[] part = new byte[(int) lengths[(index * 2) + 1]];
            long offset = 0;
            // Example for index 1 with lengths 500, 100, 20: offset = 100 + 20 = 120, and the skip
            // below is 120 + 500 = 620 bytes past the header.
            for (int j = 0; j < index; j++) {
                offset += lengths[(j * 2) + 1] + lengths[(j * 2) + 2];
            }
            // The header has already been consumed, so the skip counts from the end of the header.
            data.skipBytes((int) (offset + lengths[0]));
            data.readFully(part);
            result = shiftBytes(part);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;

        } catch (IOException e) {
            e.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
            throw th;
        }
        return result;

    }

    /**
     * Walks the file like loadThemeImage but returns block 2*index+2, so the skip also passes its
     * paired block 2*index+1.
     */
    public static byte[] loadThemeThumbnail(Context context, String themefilename, int index) {
        InputStream inputStream = null;
        long[] lengths = new long[1001];
        byte[] result = null;

        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            for (int i = 0; i < lengths.length; i++) {
                byte[] entry = new byte[8];
                data.readFully(entry);
                lengths[i] = packLong(entry[0], entry[1], entry[2], entry[3], entry[4],
                        entry[5], entry[6], entry[7]);
            }
            byte[] part = new byte[(int) lengths[(index * 2) + 2]];
            long offset = 0;
            for (int j = 0; j < index; j++) {
                offset += lengths[(j * 2) + 1] + lengths[(j * 2) + 2];
            }
            // Example for index 0 with lengths 500, 100, 20: the skip is 100 + 0 + 500 = 600
            // bytes, then 20 bytes are read.
            data.skipBytes((int) (lengths[(index * 2) + 1] + offset + lengths[0]));
            data.readFully(part);
            result = shiftBytes(part);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;

        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }

        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
            throw th;
        }
        return result;
    }

    /**
     * Adds 97 to each byte in place with 8-bit wraparound, e.g. 200 (held as -56) becomes 41, and
     * returns the same array.
     */
    private static byte[] shiftBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] + 97);
        }
        return bytes;
    }

    /**
     * Combines eight bytes, a first, into the value used as a length; e.g. 0x10, 0x27 and six zero
     * bytes give 10000.
     */
    private static long packLong(int a, int b, int c, int d, int e, int f, int g, int h) {
        return ((0xFF & h) << 56) | ((0xFF & g) << 48) | ((0xFF & f) << 40)
                | ((0xFF & e) << 32) | ((0xFF & d) << 24) | ((0xFF & c) << 16)
                | ((0xFF & b) << 8) | (0xFF & a);
    }
}
