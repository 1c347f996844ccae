package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.StickerCategory;
import com.brirovia.photosticker.model.StickerItem;
import com.brirovia.photosticker.model.ThemeInfo;
import com.brirovia.photosticker.utils.ThemeLoader;
import com.brirovia.photosticker.widget.DrawBoard;
import com.brirovia.photosticker.widget.Paster;
import com.brirovia.photosticker.widget.PasterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** The editor's theme panel, sticker and frame popups, on the shipped theme files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePanelTest {

	/** The gallery's answer for the picked photo: its file path, no stored orientation. */
	public static class PhotoProvider extends ContentProvider {
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(projection.length == 1 ? new Object[] { path } : new Object[] { path, null });
			return c;
		}
		public String getType(Uri u) { return "image/png"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = SystemClock.uptimeMillis() + 10000;
		while (!condition.call()) {
			if (SystemClock.uptimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts the editor on a photo picked from the gallery and waits for the theme popups. */
	private static PasterActivity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File photo = new File(app.getCacheDir(), "photo.png");
		Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF808080);
		FileOutputStream out = new FileOutputStream(photo);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PhotoProvider.path = photo.getPath();
		Robolectric.setupContentProvider(PhotoProvider.class, "media");
		Intent intent = new Intent(app, PasterActivity.class)
				.setData(Uri.parse("content://media/external/images/media/1"));
		final PasterActivity a = Robolectric.buildActivity(PasterActivity.class, intent).setup().get();
		waitFor(() -> a.foregroundPopup != null && a.framePopup != null);
		return a;
	}

	private static Object get(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The board's layers of a kind and, unless null, a type (the photo is OTHER -2, the frame OTHER -1). */
	private static List<Paster> layers(DrawBoard board, PasterType kind, Integer type) throws Exception {
		List<Paster> found = new ArrayList<Paster>();
		for (Object p : (List<?>) get(DrawBoard.class, board, "layers")) {
			if (get(Paster.class, p, "kind") == kind && (type == null || type.equals(get(Paster.class, p, "type")))) {
				found.add((Paster) p);
			}
		}
		return found;
	}

	private static String savedTheme(Context c) {
		return c.getSharedPreferences("theme_name", Context.MODE_PRIVATE).getString("themefilename", null);
	}

	/** Groups are "Basic", "Downloading", "Party"; flat list positions count the group rows. */
	private static void clickThemeRow(PasterActivity a, int flat) {
		a.themeList.performItemClick(a.themeList.getAdapter().getView(flat, null, a.themeList), flat, flat);
	}

	private static View sticker(PasterActivity a, int i) {
		return ((ViewGroup) a.foregroundPopup.getContentView().findViewById(R.id.content_up_layout)).getChildAt(i);
	}

	private static void addSticker(final PasterActivity a) throws Exception {
		final int n = a.drawBoard.getLayerCount();
		sticker(a, 0).performClick();
		waitFor(() -> a.drawBoard.getLayerCount() == n + 1);
	}

	private static void addFrame(final PasterActivity a) throws Exception {
		View frame = ((ViewGroup) a.framePopup.getContentView().findViewById(R.id.photo_frame_layout)).getChildAt(0);
		frame.performClick();
		waitFor(() -> layers(a.drawBoard, PasterType.OTHER, -1).size() == 1);
	}

	@Test
	public void listShowsShippedThemeCheckedAndSaved() throws Exception {
		PasterActivity a = start();
		assertEquals(3, a.themeAdapter.getGroupCount());
		assertEquals("Basic", a.themeAdapter.getGroup(0));
		assertEquals("Downloading", a.themeAdapter.getGroup(1));
		assertEquals("theme_basic", savedTheme(a));
		View row = a.themeAdapter.getChildView(0, 0, false, null, a.themeList);
		assertTrue(((CheckBox) row.findViewById(R.id.theme_check_checkbox)).isChecked());
		Bitmap cover = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.theme_cover_imageview)).getDrawable()).getBitmap();
		assertEquals(120, cover.getWidth());
		row = a.themeAdapter.getChildView(2, 0, true, null, a.themeList);
		assertFalse(((CheckBox) row.findViewById(R.id.theme_check_checkbox)).isChecked());
	}

	@Test
	public void choosingAnotherGroupsThemeSavesItAndRebuildsPopups() throws Exception {
		final PasterActivity a = start();
		final Object oldForeground = a.foregroundPopup;
		Bitmap oldThumb = ((BitmapDrawable) ((ImageView) sticker(a, 0)).getDrawable()).getBitmap();
		clickThemeRow(a, 6);
		assertEquals("theme_party", savedTheme(a));
		assertEquals(true, ((HashMap<?, ?>) a.themeAdapter.getChild(2, 0)).get("isSelect"));
		assertEquals(false, ((HashMap<?, ?>) a.themeAdapter.getChild(0, 0)).get("isSelect"));
		assertTrue(oldThumb.isRecycled());
		waitFor(() -> a.foregroundPopup != null && a.foregroundPopup != oldForeground && a.framePopup != null
				&& a.getString(R.string.menu_edit_msg_changethememsg).equals(ShadowToast.getTextOfLatestToast()));
		View content = a.foregroundPopup.getContentView();
		assertEquals(1, ((ViewGroup) content.findViewById(R.id.content_up_layout)).getChildCount());
		assertEquals(1, ((ViewGroup) content.findViewById(R.id.content_on_layout)).getChildCount());
	}

	@Test
	public void downloadingPlaceholderIsIgnored() throws Exception {
		PasterActivity a = start();
		Object foreground = a.foregroundPopup;
		clickThemeRow(a, 3);
		assertEquals("theme_basic", savedTheme(a));
		assertSame(foreground, a.foregroundPopup);
	}

	@Test
	public void stickerTapAddsItsFullImageUpTo25() throws Exception {
		final PasterActivity a = start();
		assertEquals(45, ((BitmapDrawable) ((ImageView) sticker(a, 0)).getDrawable()).getBitmap().getWidth());
		addSticker(a);
		Bitmap full = (Bitmap) get(Paster.class, layers(a.drawBoard, PasterType.FOREGROUND, null).get(0), "sourceBitmap");
		assertEquals(90, full.getWidth());
		assertEquals(0xFFE03030, full.getPixel(45, 45));
		while (a.drawBoard.getLayerCount() < 25) {
			addSticker(a);
		}
		ShadowToast.reset();
		sticker(a, 0).performClick();
		waitFor(() -> a.getString(R.string.msg_paster_max_count).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, layers(a.drawBoard, PasterType.FOREGROUND, null).size());
	}

	@Test
	public void frameTapSetsFrameAndDeleteRemovesIt() throws Exception {
		PasterActivity a = start();
		addFrame(a);
		Bitmap frame = (Bitmap) get(Paster.class, layers(a.drawBoard, PasterType.OTHER, -1).get(0), "displayBitmap");
		assertEquals(a.drawBoard.boardWidth, frame.getWidth());
		assertEquals(0xFFF09020, frame.getPixel(0, 0));
		assertEquals(0, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
		a.framePopup.getContentView().findViewById(R.id.del_all_frame_imageView).performClick();
		assertEquals(0, layers(a.drawBoard, PasterType.OTHER, -1).size());
	}

	@Test
	public void deleteAllRemovesOnlyStickers() throws Exception {
		PasterActivity a = start();
		addSticker(a);
		addSticker(a);
		addFrame(a);
		a.foregroundPopup.getContentView().findViewById(R.id.del_all_foreground_imageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertEquals(0, layers(a.drawBoard, PasterType.FOREGROUND, null).size());
		assertEquals(0, a.drawBoard.getLayerCount());
		assertEquals(1, layers(a.drawBoard, PasterType.OTHER, -1).size());
		assertEquals(1, layers(a.drawBoard, PasterType.OTHER, -2).size());
	}

	@Test
	public void packageAddedBroadcastReloadsList() throws Exception {
		PasterActivity a = start();
		PackageInfo theme = new PackageInfo();
		theme.packageName = "com.brirovia.sh.photosticker.theme01";
		shadowOf(a.getPackageManager()).installPackage(theme);
		a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + theme.packageName)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.themeAdapter.getGroupCount());
		assertEquals("Party", a.themeAdapter.getGroup(1));
	}

	/** Every shipped theme parses, and its cover and every icon are decodable full and preview parts. */
	@Test
	public void shippedThemesRoundTrip() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ArrayList<HashMap<String, String>> list = ThemeLoader.loadThemeList(c);
		List<ThemeInfo> themes = ThemeLoader.loadThemeModels(c, list);
		assertEquals(2, themes.size());
		for (int t = 0; t < themes.size(); t++) {
			String file = list.get(t).get("themefilename");
			ThemeInfo info = themes.get(t);
			assertNotNull(info.className);
			List<Integer> parts = new ArrayList<Integer>();
			parts.add(Integer.parseInt(info.getCover().url));
			int frames = 0;
			for (StickerCategory category : info.getCategories()) {
				frames += "0".equals(category.coverUrl) ? 1 : 0;
				for (StickerItem item : category.getStickers()) {
					parts.add(Integer.parseInt(item.name));
				}
			}
			assertEquals(1, frames);
			for (int i : parts) {
				byte[] big = ThemeLoader.loadThemePartAlt(c, file, i);
				byte[] small = ThemeLoader.loadThemePart(c, file, i);
				Bitmap full = BitmapFactory.decodeByteArray(big, 0, big.length);
				Bitmap preview = BitmapFactory.decodeByteArray(small, 0, small.length);
				assertTrue(file + " part " + i, preview.getWidth() < full.getWidth());
			}
		}
	}
}
