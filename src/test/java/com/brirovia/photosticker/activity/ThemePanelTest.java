/*
 * Robolectric tests, with native graphics, for the photo editor's theme list and its sticker and
 * frame popups. Each test opens PasterActivity on a photo through PasterActivityTest and waits
 * with waitFor until both popups exist. Board contents are read by reflection on DrawBoard's
 * "layers" list and on Paster's "kind", "type" and bitmap fields; the chosen theme is read from
 * the "theme_name" preferences. waitFor is used instead of a single idle because loading, decoding
 * and theme switching finish through background work.
 */
package com.brirovia.photosticker.activity;

import static com.brirovia.photosticker.activity.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.widget.DrawBoard;
import com.brirovia.photosticker.widget.Paster;
import com.brirovia.photosticker.widget.PasterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The editor's theme panel, sticker and frame popups, on the shipped theme files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePanelTest {

	/** Starts the editor on a photo and waits for the theme popups. */
	private static PasterActivity start() throws Exception {
		// The editor is opened on a 120x80 photo.
		final PasterActivity a = PasterActivityTest.open(PasterActivityTest.photo(120, 80));
		// Both popups are null until the theme has loaded, and sticker and frame tests need both.
		waitFor(() -> a.foregroundPopup != null && a.framePopup != null);
		return a;
	}

	private static Object get(Class<?> c, Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on c itself, so c must be the declaring
		// class.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The board's layers of a kind and, unless null, a type (the photo is OTHER -2, the frame OTHER -1). */
	private static List<Paster> layers(DrawBoard board, PasterType kind, Integer type) throws Exception {
		List<Paster> found = new ArrayList<Paster>();
		for (Object p : (List<?>) get(DrawBoard.class, board, "layers")) {
			// kind is compared by identity; type is compared with equals because the reflected
			// value arrives boxed.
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
		// The row view is built through the adapter; tests use flat 3 for a Downloading
		// placeholder and 6 for the Party theme.
		a.themeList.performItemClick(a.themeList.getAdapter().getView(flat, null, a.themeList), flat, flat);
	}

	private static View sticker(PasterActivity a, int i) {
		return ((ViewGroup) a.foregroundPopup.getContentView().findViewById(R.id.content_up_layout)).getChildAt(i);
	}

	private static void addSticker(final PasterActivity a) throws Exception {
		// The count is taken before the tap, so the wait ends only when exactly one more layer
		// exists.
		final int n = a.drawBoard.getLayerCount();
		sticker(a, 0).performClick();
		waitFor(() -> a.drawBoard.getLayerCount() == n + 1);
	}

	private static void addFrame(final PasterActivity a) throws Exception {
		View frame = ((ViewGroup) a.framePopup.getContentView().findViewById(R.id.photo_frame_layout)).getChildAt(0);
		frame.performClick();
		// The frame layer has type -1; the wait ends when exactly one exists.
		waitFor(() -> layers(a.drawBoard, PasterType.OTHER, -1).size() == 1);
	}

	@Test
	public void listShowsShippedThemeCheckedAndSaved() throws Exception {
		PasterActivity a = start();
		assertEquals(3, a.themeAdapter.getGroupCount());
		assertEquals("Basic", a.themeAdapter.getGroup(0));
		assertEquals("Downloading", a.themeAdapter.getGroup(1));
		// The shipped basic theme is saved as the current choice on first start.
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
		// The old thumbnail is kept to check that switching themes recycles it.
		Bitmap oldThumb = ((BitmapDrawable) ((ImageView) sticker(a, 0)).getDrawable()).getBitmap();
		clickThemeRow(a, 6);
		assertEquals("theme_party", savedTheme(a));
		// Selection lives under "isSelect" in each child map; choosing Party sets it in group 2
		// and clears it in group 0.
		assertEquals(true, ((HashMap<?, ?>) a.themeAdapter.getChild(2, 0)).get("isSelect"));
		assertEquals(false, ((HashMap<?, ?>) a.themeAdapter.getChild(0, 0)).get("isSelect"));
		assertTrue(oldThumb.isRecycled());
		// A new popup object, not just a non-null one, together with the change-theme toast, marks
		// the rebuild as done.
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
		// A placeholder tap keeps the saved theme and the same popup instance.
		clickThemeRow(a, 3);
		assertEquals("theme_basic", savedTheme(a));
		assertSame(foreground, a.foregroundPopup);
	}

	@Test
	public void stickerTapAddsItsFullImageUpTo25() throws Exception {
		final PasterActivity a = start();
		// The thumbnail is 45 wide; the added layer's source bitmap is 90 wide, with (45, 45) at
		// its centre.
		assertEquals(45, ((BitmapDrawable) ((ImageView) sticker(a, 0)).getDrawable()).getBitmap().getWidth());
		addSticker(a);
		Bitmap full = (Bitmap) get(Paster.class, layers(a.drawBoard, PasterType.FOREGROUND, null).get(0), "sourceBitmap");
		assertEquals(90, full.getWidth());
		assertEquals(0xFFE03030, full.getPixel(45, 45));
		// Fills up to 25; getLayerCount leaves out the photo and frame layers, as the delete-all
		// test shows.
		while (a.drawBoard.getLayerCount() < 25) {
			addSticker(a);
		}
		// Clears old toasts so the wait cannot match one from earlier.
		ShadowToast.reset();
		sticker(a, 0).performClick();
		// The 26th tap shows the max-count toast and adds no layer.
		waitFor(() -> a.getString(R.string.msg_paster_max_count).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, layers(a.drawBoard, PasterType.FOREGROUND, null).size());
	}

	@Test
	public void frameTapSetsFrameAndDeleteRemovesIt() throws Exception {
		PasterActivity a = start();
		addFrame(a);
		Bitmap frame = (Bitmap) get(Paster.class, layers(a.drawBoard, PasterType.OTHER, -1).get(0), "displayBitmap");
		// The frame is scaled to boardWidth; its corner pixel is coloured and its centre fully
		// transparent (0).
		assertEquals(a.drawBoard.boardWidth, frame.getWidth());
		assertEquals(0xFFF09020, frame.getPixel(0, 0));
		assertEquals(0, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
		// Deleting the frame needs no confirm dialog, while deleting stickers does.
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
		// getLayerCount reads 0 while the frame (-1) and photo (-2) layers remain.
		assertEquals(0, a.drawBoard.getLayerCount());
		assertEquals(1, layers(a.drawBoard, PasterType.OTHER, -1).size());
		assertEquals(1, layers(a.drawBoard, PasterType.OTHER, -2).size());
	}

	@Test
	public void packageAddedBroadcastReloadsList() throws Exception {
		PasterActivity a = start();
		PackageInfo theme = new PackageInfo();
		theme.packageName = "com.brirovia.sh.photosticker.theme01";
		// The package is installed on the shadow package manager before the broadcast; after
		// idling, the list has two groups with "Party" second.
		shadowOf(a.getPackageManager()).installPackage(theme);
		a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + theme.packageName)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.themeAdapter.getGroupCount());
		assertEquals("Party", a.themeAdapter.getGroup(1));
	}
}
