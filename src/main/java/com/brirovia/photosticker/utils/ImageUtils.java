/*
 * Static helpers for bitmaps, image lookup and a few app settings. decodeSampledBitmap takes a
 * file path and a rotation in degrees, such as getImagePath and getImageRotation produce from a
 * content or file Uri, and loads a downsampled bitmap. flipHorizontal and getViewBitmap each
 * produce a new bitmap; flipHorizontal recycles its source, so the caller must not use that bitmap
 * afterwards. Most failures are printed and turned into an empty string, zero, false or null
 * rather than thrown.
 */
package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;

public final class ImageUtils {
	/**
	 * Looks up this app's own package by its fixed name and returns its versionName, or an empty
	 * string if the lookup fails.
	 */
	public static String getAppVersion(Context context) {
		String appVersion = "";
		final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.brirovia.photosticker", 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }

		return appVersion;
	}

	/**
	 * Uses commit, so both values are written before the method returns; packageName is stored
	 * under package_name and themeName under themefilename.
	 */
	public static void saveThemeName(Context context, String packageName,
			String themeName) {
		SharedPreferences spf = context.getSharedPreferences("theme_name",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = spf.edit();
		editor.putString("themefilename", themeName);
		editor.putString("package_name", packageName);
		editor.commit();
	}

	/**
	 * A failed lookup leaves packageInfo null, which is the only way the result stays false.
	 */
	public static boolean isThemeInstalled(Context context) {
		boolean flag = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					"com.brirovia.sh.photosticker.theme01", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo != null)
			flag = true;

		return flag;
	}

	/**
	 * Null, non-numeric text and values outside int range all give 0, so a failure cannot be told
	 * apart from a real "0".
	 */
	public static int parseIntSafe(String input) {
		int result = 0;
		try {
			result = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Draws a left-right mirror of the source into a new ARGB_8888 bitmap of the same size;
	 * returns null when the new bitmap cannot be allocated.
	 */
	public static Bitmap flipHorizontal(final Bitmap srcBitmap) {
		Bitmap bmResult = null;
		try {
		    bmResult = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvasResult = new Canvas(bmResult);
	        Matrix matrix = new Matrix();
	        Camera mCamera = new Camera();
	        mCamera.save();
	        // A 180-degree turn about the Y axis negates x, and the pre- and post-translations
	        // move the pivot to the centre: for a 100-wide bitmap, x = 10 becomes -40, then 40,
	        // then 90.
	        mCamera.rotateY(180);
	        mCamera.getMatrix(matrix);
	        mCamera.restore();
	        matrix.preTranslate(-srcBitmap.getWidth()/2,-srcBitmap.getHeight()/2);
	        matrix.postTranslate(srcBitmap.getWidth()/2,srcBitmap.getHeight()/2);
	        canvasResult.drawBitmap(srcBitmap, matrix, null);
	        // The source is recycled here, so this method takes ownership of the bitmap passed in.
	        if (srcBitmap!= null && !srcBitmap.isRecycled()) {
	            	srcBitmap.recycle();
	        }
		}
		catch (OutOfMemoryError e) {
		    e.printStackTrace();
		}
		return bmResult;
	}
	
	
	 /** Get the bitmap of view */
    public static Bitmap getViewBitmap(final View v) {
        Bitmap bitmap = null;
        // Focus and pressed state are cleared first so the view is drawn in its plain state.
        v.clearFocus();
        v.setPressed(false);

        // Caching is forced on and the cache background set to 0 (transparent) for the capture;
        // the old values are saved so the success branch can put them back.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background colour is thrown away so the rebuild uses the
        // transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            PhotoLogger.getInstance().error("failed getViewBitmap(" + v + ")"
                    + new RuntimeException());
        } else {
            // Copies the cache, because destroyDrawingCache on the next line releases the cache
            // bitmap.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }
	
	
	/**
	 * True only for the fully mounted state; a read-only mount reports a different state and gives
	 * false.
	 */
	public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	/**
	 * Decodes in two passes with the same options: the first reads only the dimensions, the second
	 * decodes pixels in RGB_565 at the chosen sample size. Returns null when the file cannot be
	 * decoded or memory runs out.
	 */
	public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth,
			int reqHeight, int rotation) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(imagePath, options);

		// For rotations of 0 and 180 degrees the decoded width and height are swapped
		int width;
		int height;
		if (rotation != 0 && rotation != 180) {
			width = options.outWidth;
			height = options.outHeight;
		} else {
			width = options.outHeight;
			height = options.outWidth;
		}

        // Calculate inSampleSize
        int inSampleSize = 1;
        // Example with rotation 0, a 3000x4000 file and a 600x800 request: width = 4000, height =
        // 3000, and 4000 > 800, so sampling applies; height is not greater than width, so
        // inSampleSize = round(3000 / 600) = 5, which the decoder rounds down to a power of two. A
        // file within the request keeps 1.
        if (width > reqHeight || height > reqWidth) {
            if (height > width) {
            	inSampleSize = Math.round((float)width / (float)reqHeight);
            } else {
            	inSampleSize = Math.round((float)height / (float)reqWidth);
            }
        }
        options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		Bitmap retBitmap = null;

		try {
			retBitmap = BitmapFactory.decodeFile(imagePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}

		return retBitmap;
	}

	public static String getImagePath(Context context, Uri uri) {
		String imagePath = null;
		if (uri == null) {
			return imagePath;
		}

		if (uri.getScheme().toString().compareTo("content") == 0) {
			String[] projection = new String[] { "_data" };

			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);
			int column_index = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();

			imagePath = cursor.getString(column_index);
			cursor.close();
		} else if (uri.getScheme().compareTo("file") == 0) {
			uri.toString();

			imagePath = uri.toString().replace("file://", "");

			// A path that does not exist and lacks a /mnt prefix gets one, e.g. /sdcard/a.jpg
			// becomes /mnt/sdcard/a.jpg; the new path is not checked again.
			if (!imagePath.startsWith("/mnt") && !new File(imagePath).exists()) {
				imagePath = "/mnt" + imagePath;
			}
		}

		return imagePath;
	}

	/**
	 * Returns 0, 90, 180 or 270: the orientation column wins when it is present, otherwise the
	 * EXIF tag of the resolved file is read; any other value or an exception gives 0.
	 */
	public static int getImageRotation(Context context, Uri uri) {
		int result = 0;

		Cursor cursor = null;

		try {
			String[] projection = new String[] { "_data",
					"orientation" };

			cursor = context.getContentResolver().query(uri, // Get data from the uri
					projection, // Which columns to return
					null, // WHERE clause; which rows to return (all rows)
					null, // WHERE clause selection arguments (none)
					null); // Order-by clause (none)
			if (cursor != null) {
				cursor.moveToFirst();

				final String rotation_str = cursor.getString(cursor
						.getColumnIndex(projection[1]));
				// A null orientation falls back to the file's EXIF data, which depends on
				// getImagePath yielding a path.
				if (rotation_str == null) {
					final String path = getImagePath(context, uri);
					result = readExifRotation(path);
				} else {
					if (rotation_str.equals("90")) {
						result = 90;
					} else if (rotation_str.equals("180")) {
						result = 180;
					} else if (rotation_str.equals("270")) {
						result = 270;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	/**
	 * Only the three plain rotation values are mapped; mirrored orientations, a missing tag (read
	 * as NORMAL) and read errors all give 0.
	 */
	private static int readExifRotation(final String path) {
		int rotate = 0;

		try {
			ExifInterface exifReader = new ExifInterface(path);
			int exif = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (exif) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotate;
	}
}
