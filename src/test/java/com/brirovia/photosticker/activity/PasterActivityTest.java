/*
 * Tests the photo editor PasterActivity and its DrawBoard through Robolectric with native
 * graphics. The helpers open the editor on a generated red PNG once the application's word styles
 * have loaded, and read private fields of layers and the board by reflection. They also send
 * touches, taps, two-finger pinches and key pairs, and advance the main looper by fixed amounts of
 * fake time so that posted work and animations finish before the asserts. Tests cover the photo as
 * the bottom layer and its orientation, selecting, scaling, reordering, flipping and deleting
 * stickers, the menu popup, sharing and saving the board as JPEG, leaving, and word bubbles with
 * their text, colour, size and growth cap.
 */
package com.brirovia.photosticker.activity;

import static com.brirovia.photosticker.activity.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.TextStyle;
import com.brirovia.photosticker.widget.DrawBoard;
import com.brirovia.photosticker.widget.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasterActivityTest {

	static void idle() {
		// Advances the main looper's fake clock by 100 ms and runs every task that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static Object field(Object o, String name) throws Exception {
		// The search walks from the object's class up towards Object, so private fields declared
		// in a superclass are found too. NoSuchFieldException is only rethrown after Object itself
		// has been searched. For example, a field declared in a layer's parent class is found on
		// the second step.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c == Object.class) throw e;
			}
		}
	}

	/** A red w x h PNG given as a file Uri. */
	static Uri photo(int w, int h) throws Exception {
		File f = File.createTempFile("photo", ".png");
		// The file is removed when the JVM exits; until then it stays readable by the editor.
		f.deleteOnExit();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file Uri, unlike the content Uri served by Photos in
		// mediaStoreOrientationTurnsThePhoto.
		return Uri.fromFile(f);
	}

	static PasterActivity open(Uri uri) throws Exception {
		// The editor is only built after the application's words are loaded, so word bubbles and
		// getWords() are ready for the tests that use them.
		waitFor(() -> ((PhotoStickerApplication) RuntimeEnvironment.getApplication()).getWords() != null);
		PasterActivity a = Robolectric.buildActivity(PasterActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		// Lets posted layout and loading work run before the caller asserts.
		idle();
		return a;
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are both the current uptime; the single pointer is at (x,
		// y) in the view's own coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(DrawBoard board, float x, float y) {
		touch(board, MotionEvent.ACTION_DOWN, x, y);
		touch(board, MotionEvent.ACTION_UP, x, y);
		board.getBoardBitmap(); // a frame, as the draw thread makes them
	}

	static MotionEvent.PointerCoords at(float x, float y) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		return c;
	}

	/**
	 * Sends one MOVE with two pointers, ids 0 and 1, set span apart on a horizontal line through
	 * (cx, cy). For example, span 100 at (50, 50) puts the fingers at (0, 50) and (100, 50).
	 */
	static void pinch(DrawBoard board, float cx, float cy, float span) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = { at(cx - span / 2, cy), at(cx + span / 2, cy) };
		// Pointer count 2, no meta or button state, precision 1 on both axes, and device id, edge
		// flags, source and flags all 0.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Adds a w x w sticker and returns its layer (the last one added). */
	static Object sticker(PasterActivity a, int w, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		a.drawBoard.addForeground(b);
		// Lets the board take in the new bitmap before its layers are read.
		idle();
		java.util.List<?> layers = (java.util.List<?>) field(a.drawBoard, "layers");
		// An empty list would throw here, so the layer must already have been added when idle
		// returns.
		return layers.get(layers.size() - 1);
	}

	static void tapLayer(PasterActivity a, Object layer) throws Exception {
		// The tap lands on the layer's own x and y fields, which are read as Float.
		tap(a.drawBoard, (Float) field(layer, "x"), (Float) field(layer, "y"));
		// 600 ms of fake time lets the menu change after a selection finish before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	static boolean shown(PasterActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void clickOk(Dialog d) {
		d.findViewById(R.id.dialog_positive_button).performClick();
	}

	@Test
	public void photoFromFileUriIsBoardsBottomLayer() throws Exception {
		PasterActivity a = open(photo(400, 200));
		Bitmap board = a.drawBoard.getBoardBitmap();
		// The middle pixel of the board shows the red photo.
		assertEquals(Color.RED, board.getPixel(a.drawBoard.boardWidth / 2, a.drawBoard.boardHeight / 2));
		// a wide photo fills the width only, so the board's top shows the background
		assertFalse(board.getPixel(a.drawBoard.boardWidth / 2, 10) == Color.RED);
		// The photo is not counted as a layer, so a board holding only the photo reports 0.
		assertEquals(0, a.drawBoard.getLayerCount());
	}

	/**
	 * Answers every query with one row whose _data is the static path and whose orientation is 90.
	 * It keeps each cursor it returns, so the test can check afterwards that the editor closed it.
	 * The other provider methods do nothing.
	 */
	public static class Photos extends ContentProvider {
		static String path;
		static List<Cursor> given = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data", "orientation" });
			c.addRow(new Object[] { path, "90" });
			given.add(c);
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void mediaStoreOrientationTurnsThePhoto() throws Exception {
		// The photo is wide, 400 by 200, so turned by 90 degrees it stands upright.
		Photos.path = photo(400, 200).getPath();
		Photos.given.clear();
		Robolectric.setupContentProvider(Photos.class, "photos");
		PasterActivity a = open(Uri.parse("content://photos/1"));
		// turned a quarter, the wide photo stands upright and covers the board's top too
		assertEquals(Color.RED, a.drawBoard.getBoardBitmap().getPixel(a.drawBoard.boardWidth / 2, 10));
		for (Cursor c : Photos.given) {
			// Every cursor the editor asked for must have been closed.
			assertTrue(c.isClosed());
		}
	}

	@Test
	public void tapSelectsLayerAndSwapsMenus() throws Exception {
		PasterActivity a = open(photo(40, 40));
		Object layer = sticker(a, 60, Color.BLUE);
		tapLayer(a, layer);
		assertTrue((Boolean) field(layer, "selected"));
		assertTrue(shown(a, R.id.operate_menu_layout));
		assertFalse(shown(a, R.id.bottom_menu_layout));

		// A tap near the corner at (2, 2) misses the sticker and clears the selection.
		tap(a.drawBoard, 2, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse((Boolean) field(layer, "selected"));
		assertTrue(shown(a, R.id.bottom_menu_layout));
		assertFalse(shown(a, R.id.operate_menu_layout));
	}

	@Test
	public void pinchScalesWithinLimits() throws Exception {
		PasterActivity a = open(photo(40, 40));
		Object layer = sticker(a, 60, Color.BLUE);
		tapLayer(a, layer);
		float x = (Float) field(layer, "x"), y = (Float) field(layer, "y");
		pinch(a.drawBoard, x, y, 100); // the first move only records the span
		pinch(a.drawBoard, x, y, 150);
		assertEquals(80f, (Float) field(layer, "width"), 0.5f);
		pinch(a.drawBoard, x, y, 300); // would reach twice the source width
		pinch(a.drawBoard, x, y, 30); // would go below 20 px
		// Both pinches outside the limits are refused, so the width stays at 80.
		assertEquals(80f, (Float) field(layer, "width"), 0.5f);
		// The displayed bitmap was rebuilt at the new width, not only the width field changed.
		assertEquals(80, ((Bitmap) field(layer, "displayBitmap")).getWidth());
	}

	@Test
	public void toBottomFlipAndDeleteActOnSelectedLayer() throws Exception {
		PasterActivity a = open(photo(40, 40));
		Object lower = sticker(a, 30, Color.BLUE);
		Object upper = sticker(a, 60, Color.GREEN);
		Object top = sticker(a, 20, Color.YELLOW);
		// tapped away from the small top sticker (places are random), the middle one comes to the top first
		float x = (Float) field(upper, "x"), y = (Float) field(upper, "y");
		// The tap is 25 px from upper's centre on each axis, away from top's centre. If top lies
		// to the right of and below upper, the tap goes 25 px left of and 25 px above upper's
		// centre.
		tap(a.drawBoard, x + ((Float) field(top, "x") > x ? -25 : 25), y + ((Float) field(top, "y") > y ? -25 : 25));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		a.findViewById(R.id.tobottom_imageview).performClick();
		// type is checked for each layer after the to-bottom click: upper, which was sent to the
		// bottom, reads 0, and lower and top read 1 and 2.
		assertEquals(0, field(upper, "type"));
		assertEquals(1, field(lower, "type"));
		assertEquals(2, field(top, "type"));
		// The small top sticker is still drawn yellow at its own position, above the others.
		assertEquals(Color.YELLOW, a.drawBoard.getBoardBitmap().getPixel(((Float) field(top, "x")).intValue(), ((Float) field(top, "y")).intValue()));

		a.findViewById(R.id.over_imageview).performClick();
		// The flip runs in steps; the wait ends once flipProgress is exactly 1 and the board's
		// locked field is false again.
		waitFor(() -> (Float) field(upper, "flipProgress") == 1f && !(Boolean) field(a.drawBoard, "locked"));
		idle();

		a.findViewById(R.id.del_imageview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(2, a.drawBoard.getLayerCount());
		// Deleting recycles the removed layer's display bitmap, and the bottom menu comes back.
		assertTrue(((Bitmap) field(upper, "displayBitmap")).isRecycled());
		assertTrue(shown(a, R.id.bottom_menu_layout));
	}

	@Test
	public void menuKeyPopupDeletesOnlyTheSelectedLayerAndOpensSharePanel() throws Exception {
		PasterActivity a = open(photo(40, 40));
		Object layer = sticker(a, 60, Color.BLUE);
		tapLayer(a, layer);
		tap(a.drawBoard, 2, 2); // beside it: nothing is selected now
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// each key is pressed as a device sends it, down then up; BACK closes only the popup
		int[] keys = { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU };
		// Saved before the keys, so the test can show that none of them opened a new dialog.
		Dialog howTo = ShadowDialog.getLatestDialog();
		for (int i = 0; i < keys.length; i++) {
			a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
			a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
			// MENU toggles the popup and BACK only closes it, so the states are shown, hidden,
			// shown, hidden, shown; the popup is showing exactly when i is even.
			assertEquals(i % 2 == 0, a.menuPopup.isShowing());
		}
		assertEquals(howTo, ShadowDialog.getLatestDialog()); // no exit dialog
		View menu = a.menuPopup.getContentView();
		menu.findViewById(R.id.menu_delete).performClick();
		assertFalse(a.menuPopup.isShowing());
		// button1 is the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
		// Nothing was selected, so confirming the delete removed no layer.
		assertEquals(1, a.drawBoard.getLayerCount());

		tapLayer(a, layer);
		menu.findViewById(R.id.menu_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
		// With the layer selected, the same two clicks remove it.
		assertEquals(0, a.drawBoard.getLayerCount());

		menu.findViewById(R.id.menu_share).performClick();
		assertTrue(shown(a, R.id.share_layout));
		int width = a.findViewById(R.id.share_layout).getLayoutParams().width;
		// The editor slides left by the share panel's width, and the wait ends once pasterLayout's
		// left margin is the negative of that width. For example, a 200 px panel ends at
		// leftMargin -200.
		waitFor(() -> ((RelativeLayout.LayoutParams) a.pasterLayout.getLayoutParams()).leftMargin == -width);
	}

	@Test
	public void shareEmailSendsTheEditorsPicture() throws Exception {
		PasterActivity a = open(photo(400, 200));
		a.findViewById(R.id.share_imageview).performClick();
		a.findViewById(R.id.share_email).performClick();
		// The send intent is nested in the started intent's EXTRA_INTENT extra.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(a.getString(R.string.menu_share_email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The stream Uri is a file, decoded back here to check the picture's size and colour.
		Bitmap sent = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(a.drawBoard.boardWidth, sent.getWidth());
		assertEquals(a.drawBoard.boardHeight, sent.getHeight());
		int middle = sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2); // the red photo, as JPEG
		// JPEG is lossy, so the red is checked within margins and not compared for exact equality.
		assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
	}

	@Test
	public void saveWritesJpegOfBoardSize() throws Exception {
		PasterActivity a = open(photo(400, 200));
		a.findViewById(R.id.saveto_layout).performClick();
		// The first broadcast asks the media scanner to index the saved file, whose path is the
		// broadcast's data.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File saved = new File(scan.getData().getPath());
		try {
			assertTrue(saved.getPath(), saved.getPath().startsWith("/sdcard/ Tacoty Photos/DC"));
			Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
			assertEquals(a.drawBoard.boardWidth, jpeg.getWidth());
			assertEquals(a.drawBoard.boardHeight, jpeg.getHeight());
			assertEquals("Saved to /sdcard/ Tacoty Photos/", ShadowToast.getTextOfLatestToast());
		} finally {
			// The saved file is deleted so saves do not pile up across runs.
			saved.delete();
		}
	}

	@Test
	@Config(instrumentedPackages = "com.brirovia.photosticker.activity.PasterActivity") // its file names read the paused clock
	public void unwritablePictureFileIsNeitherSavedNorSent() throws Exception {
		PasterActivity a = open(photo(40, 40));
		long now = SystemClock.uptimeMillis();
		// With the clock paused, now equals the uptime the editor reads for its file names, so
		// both names are taken in advance: DC<now>.jpg for saving and .DC<now>.jpg in Temp for
		// sharing.
		File[] taken = { new File("/sdcard/ Tacoty Photos/DC" + now + ".jpg"), new File("/sdcard/ Tacoty Photos/Temp/.DC" + now + ".jpg") };
		try {
			for (File f : taken) assertTrue(f.mkdirs()); // a folder by that name can't be opened for writing
			a.findViewById(R.id.saveto_layout).performClick();
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
			// A failed save broadcasts nothing and shows no toast.
			assertNull(ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.share_email).performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
			assertEquals("Sharing failed.", ShadowToast.getTextOfLatestToast());
		} finally {
			for (File f : taken) f.delete();
		}
	}

	@Test
	public void restartAndBackAskThenFinish() throws Exception {
		PasterActivity a = open(photo(40, 40));
		a.findViewById(R.id.abandon_layout).performClick();
		clickOk(ShadowDialog.getLatestDialog());
		assertTrue(a.isFinishing());

		PasterActivity b = open(photo(40, 40));
		// Back is sent as a down and up pair to the decor view, as a device sends it.
		b.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		b.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// Back is answered by the exit dialog, not by the menu popup.
		assertFalse(b.menuPopup.isShowing());
		clickOk(exit);
		assertTrue(b.isFinishing());
	}

	/** Opens the word popup and taps bubble i. */
	static void tapBubble(PasterActivity a, int i) {
		a.findViewById(R.id.font_imageview).performClick();
		ViewGroup bubbles = (ViewGroup) a.fontPopup.getContentView().findViewById(R.id.photo_frame_layout);
		// Nine bubbles are expected, and i picks one of them starting from 0.
		assertEquals(9, bubbles.getChildCount());
		bubbles.getChildAt(i).performClick();
		idle();
	}

	@Test
	public void completedWordKeepsTextColourSizeAndReopensOnDoubleTap() throws Exception {
		PasterActivity a = open(photo(40, 40));
		tapBubble(a, 1);
		a.pasterEditText.setText("Hi");
		a.findViewById(R.id.write_color_imageview).performClick();
		View bar = ((PopupWindow) field(a, "colorPopup")).getContentView();
		// A touch a quarter of the screen width along and 10 px down in the colour bar picks the
		// colour that is asserted below as red.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getResources().getDisplayMetrics().widthPixels / 4f, 10);
		a.findViewById(R.id.write_size_imageview).performClick();
		((SeekBar) ((PopupWindow) field(a, "sizePopup")).getContentView().findViewById(R.id.word_size_seekbar)).setProgress(24);
		idle();
		// The word being edited is carried as the edit text's tag; its bubble bitmap is kept to
		// compare after reopening.
		StickerItem word = (StickerItem) a.pasterEditText.getTag();
		Bitmap bubble = word.getBubbleBitmap();
		a.findViewById(R.id.write_over_imageview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		a.findViewById(R.id.write_complete_imageview).performClick();

		assertFalse(shown(a, R.id.write_menu_layout));
		assertEquals(1, a.drawBoard.getLayerCount());
		assertTrue(a.drawBoard.hasWord());
		assertEquals("Hi", word.getLabel());
		assertEquals(Color.RED, word.getTextColor());
		assertEquals(24f, word.getTextSize(), 0.01f);

		// getCoordinate(1) and getCoordinate(2) are taken as the word's centre, so half the width
		// and half the height give its left and top edges.
		float x = word.getCoordinate(1), y = word.getCoordinate(2);
		// the new word is centred at drawBoard.randomPosition(), in the board's second quarter
		assertTrue(x - word.getWidth() / 2 >= a.drawBoard.boardWidth / 4 - 1);
		assertTrue(y - word.getHeight() / 2 >= a.drawBoard.boardHeight / 4 - 1);
		// the second tap comes before the draw thread's next frame
		touch(a.drawBoard, MotionEvent.ACTION_DOWN, x, y);
		touch(a.drawBoard, MotionEvent.ACTION_UP, x, y);
		tap(a.drawBoard, x, y);
		idle();
		assertTrue(shown(a, R.id.write_menu_layout));
		assertEquals(0, a.pasterEditText.getWordType());
		assertEquals("Hi", a.pasterEditText.getText().toString());
		assertEquals(Color.RED, a.pasterEditText.getCurrentTextColor());
		assertEquals(24f, a.pasterEditText.getTextSizeDp(), 0.01f);
		Bitmap background = a.pasterEditText.getTextbackground();
		assertTrue(background != bubble && !background.isRecycled()); // reopens flipped

		a.pasterEditText.setText("Hey");
		a.findViewById(R.id.write_complete_imageview).performClick();
		// Completing again changes the same word in place: the board still has one layer, and it
		// now has the new label.
		assertEquals(1, a.drawBoard.getLayerCount());
		assertEquals("Hey", word.getLabel());
	}

	@Test
	public void fillingTheBoxGrowsItOnceThenCapsWithShake() throws Exception {
		PasterActivity a = open(photo(40, 40));
		tapBubble(a, 2);
		TextStyle ts = ((StickerItem) a.pasterEditText.getTag()).getTextStyle();
		// Bubble i uses the application's word style at index i.
		assertEquals(((PhotoStickerApplication) a.getApplication()).getWords().get(2), ts);
		assertTrue(shown(a, R.id.write_menu_layout));
		// The box opens at half the style's size; for example, a 400 by 300 style gives a 200 by
		// 150 box.
		assertEquals(ts.getWidth() / 2, a.pasterEditText.getWidth());
		assertEquals(ts.getHeight() / 2, a.pasterEditText.getHeight());
		assertEquals(1, a.pasterEditText.getWordType());
		a.pasterEditText.setText("1");
		// New lines are added until maxTextLength moves from 500, which means the cap has been
		// set, or until 30 lines have been added.
		for (int i = 0; i < 30 && a.maxTextLength == 500; i++) {
			waitFor(() -> !a.resizing); // while the box grows
			a.pasterEditText.append("\n" + i);
			a.pasterEditText.requestLayout(); // Robolectric draws no frame for a bare invalidate
			idle();
		}
		assertTrue(a.animating);
		// After growing once, the box has the style's full size.
		assertEquals(ts.getWidth(), a.pasterEditText.getWidth());
		assertEquals(ts.getHeight(), a.pasterEditText.getHeight());
		int capped = a.pasterEditText.length();
		assertEquals(capped, a.maxTextLength);
		a.pasterEditText.append("more");
		// Text added beyond the cap is dropped, so the length stays the same.
		assertEquals(capped, a.pasterEditText.length());
		a.pasterEditText.getText().replace(capped - 1, capped, "y"); // an edit at the cap shakes
		assertTrue(a.pasterEditText.getAnimation().getInterpolator() instanceof CycleInterpolator);
	}
}
