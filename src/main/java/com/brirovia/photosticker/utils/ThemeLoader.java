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
    private static final String PASTER_DATA_DIR = "pasterData";

    private static String assetPath(String themefilename) {
        return PASTER_DATA_DIR + '/' + themefilename;
    }

    public static ArrayList<HashMap<String, String>> loadThemeList(Context context) {
        ArrayList<HashMap<String, String>> themes = new ArrayList<HashMap<String, String>>();
        addAssetThemes(themes, context, null);
        List<String> packageNames = queryThemePackages(context);
        for (String packageName : packageNames) {
            Context packageContext;
            try {
                packageContext = getPackageContext(context, packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            addAssetThemes(themes, packageContext, packageName);
        }
        return themes;
    }

    public static Context getPackageContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        Context packageContext;
        if (packageName == null || packageName.equals("")) {
            packageContext = context;
        } else {
            packageContext = context.createPackageContext(packageName, 3);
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
            String[] assets = context.getResources().getAssets().list(PASTER_DATA_DIR);
            for (String asset : assets) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("themefilename", asset);
                hashMap.put("package_name", packageName);
                themes.add(hashMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<ThemeInfo> loadThemeModels(Context context,
            ArrayList<HashMap<String, String>> themelist) {
        List<ThemeInfo> themeInfos = new ArrayList<ThemeInfo>();
        for (int i = 0; i < themelist.size(); i++) {
            new ThemeInfo();
            Context packageContext;
            try {
                packageContext = getPackageContext(context,
                        (String) (themelist.get(i)).get("package_name"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            String themefilename = themelist.get(i).get("themefilename");
            byte[] loadThemeBytes = loadThemeBytes(packageContext, themefilename);
            themeInfos.add(ThemeXmlParser.parseThemeBytes(loadThemeBytes));
        }
        return themeInfos;
    }

    public static HashMap<String, ArrayList<HashMap<String, Object>>> groupByClassName(
            ArrayList<HashMap<String, Object>> list) {
        HashMap<String, ArrayList<HashMap<String, Object>>> hashMap = new HashMap<String, ArrayList<HashMap<String, Object>>>();
        for (HashMap<String, Object> map : list) {
            String str = (String) map.get("class_name");
            ArrayList<HashMap<String, Object>> arrayList;
            if (hashMap.containsKey(str)) {
                arrayList = hashMap.get(str);
            } else {
                arrayList = null;
            }
            if (arrayList != null) {
                arrayList.add(map);
            } else {
                ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
                arrayList2.add(map);
                hashMap.put(str, arrayList2);
            }
        }
        return hashMap;
    }

    private static ArrayList<String> queryThemePackages(Context context) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Intent intent = new Intent("com.brirovia.sh.photosticker.action.theme");
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(
                intent, 0);
        if (queryIntentActivities != null) {
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                if (resolveInfo.activityInfo != null) {
                    arrayList.add(resolveInfo.activityInfo.packageName);
                }
            }
            queryIntentActivities.clear();
        }
        return arrayList;
    }

    public static byte[] loadThemeBytes(Context context, String themefilename) {
        InputStream inputStream = null;
        long[] jArr = new long[1001];
        int i = 0;

        byte[] bArr;
        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            while (i < jArr.length) {
                byte[] bArr2 = new byte[8];
                data.readFully(bArr2);
                jArr[i] = packLong(bArr2[0], bArr2[1], bArr2[2], bArr2[3], bArr2[4], bArr2[5],
                        bArr2[6], bArr2[7]);
                i++;
            }
            byte[] bArr3 = new byte[(int) jArr[0]];
            data.readFully(bArr3);
            bArr = shiftBytes(bArr3);
        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(context, "error！", Toast.LENGTH_SHORT).show();
            bArr = null;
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
        return bArr;
    }

    public static byte[] loadThemePartAlt(Context context, String themefilename, int i) {
        InputStream inputStream = null;
        long[] jArr = new long[1001];
        byte[] bArr = null;

        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            for (int i2 = 0; i2 < jArr.length; i2++) {
                byte[] bArr2 = new byte[8];
                data.readFully(bArr2);
                jArr[i2] = packLong(bArr2[0], bArr2[1], bArr2[2], bArr2[3], bArr2[4],
                        bArr2[5], bArr2[6], bArr2[7]);
            }
            byte[] bArr3 = new byte[(int) jArr[(i * 2) + 1]];
            long j = 0;
            for (int i3 = 0; i3 < i; i3++) {
                j += jArr[(i3 * 2) + 1] + jArr[(i3 * 2) + 2];
            }
            data.skipBytes((int) (j + jArr[0]));
            data.readFully(bArr3);
            bArr = shiftBytes(bArr3);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bArr;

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
        return bArr;

    }

    public static byte[] loadThemePart(Context context, String themefilename, int i) {
        InputStream inputStream = null;
        long[] jArr = new long[1001];
        byte[] bArr = null;

        try {
            inputStream = context.getAssets().open(assetPath(themefilename));
            DataInputStream data = new DataInputStream(inputStream);
            for (int i2 = 0; i2 < jArr.length; i2++) {
                byte[] bArr2 = new byte[8];
                data.readFully(bArr2);
                jArr[i2] = packLong(bArr2[0], bArr2[1], bArr2[2], bArr2[3], bArr2[4],
                        bArr2[5], bArr2[6], bArr2[7]);
            }
            byte[] bArr3 = new byte[(int) jArr[(i * 2) + 2]];
            long j = 0;
            for (int i3 = 0; i3 < i; i3++) {
                j += jArr[(i3 * 2) + 1] + jArr[(i3 * 2) + 2];
            }
            data.skipBytes((int) (jArr[(i * 2) + 1] + j + jArr[0]));
            data.readFully(bArr3);
            bArr = shiftBytes(bArr3);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bArr;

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
        return bArr;
    }

    private static byte[] shiftBytes(byte[] bArr) {
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) (bArr[i] + 97);
        }
        return bArr;
    }

    private static long packLong(int a, int b, int c, int d, int e, int f, int g, int h) {
        return ((0xFF & h) << 56) | ((0xFF & g) << 48) | ((0xFF & f) << 40)
                | ((0xFF & e) << 32) | ((0xFF & d) << 24) | ((0xFF & c) << 16)
                | ((0xFF & b) << 8) | (0xFF & a);
    }
}
