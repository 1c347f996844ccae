/*
 * Runs the photo sticker editing screen. It decodes the photo named by the launching intent onto
 * the draw board, builds the theme list and the sticker popups from the selected theme, and sends
 * button clicks to board edits, popups, side-panel slides, saves or share activities. Word
 * stickers go through an inline editor: showWordEditor builds a new PasterEditText, the size and
 * color popups and the flip animation act on it, and completeWordEdit captures it as a bitmap and
 * puts it on the board. The content layout's left margin records which side panel is open, and
 * SlideMenuTask moves it. The draw board's layer callbacks start hide animations, and their ends
 * show the other menu bar.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.ThemeListAdapter;
import com.brirovia.photosticker.model.TextStyle;
import com.brirovia.photosticker.model.ThemeInfo;
import com.brirovia.photosticker.utils.ImageUtils;
import com.brirovia.photosticker.utils.PhotoLogger;
import com.brirovia.photosticker.utils.ShareUtils;
import com.brirovia.photosticker.utils.ThemeLoader;
import com.brirovia.photosticker.utils.ThemeXmlParser;
import com.brirovia.photosticker.widget.ColorPickerPopup;
import com.brirovia.photosticker.widget.DefaultDialog;
import com.brirovia.photosticker.widget.DrawBoard;
import com.brirovia.photosticker.widget.Flip3DAnimation;
import com.brirovia.photosticker.widget.OnColorChangedListener;
import com.brirovia.photosticker.widget.PasterActionListener;
import com.brirovia.photosticker.widget.PasterEditText;
import com.brirovia.photosticker.widget.PasterLayout;
import com.brirovia.photosticker.widget.PasterType;
import com.brirovia.photosticker.widget.Recyclable;
import com.brirovia.photosticker.widget.StickerItem;
import com.brirovia.photosticker.widget.StickerMenuPopup;
import com.brirovia.photosticker.widget.WordSizePopup;
import com.brirovia.photosticker.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for its own views, seek bar, color popup, draw board, paster layout and
 * menu animations, so every callback reaches the same instance fields. The helper listener and
 * task classes are built with this activity.
 */
public class PasterActivity extends BaseActivity
		implements
			View.OnClickListener,
			Animation.AnimationListener,
			SeekBar.OnSeekBarChangeListener,
			OnColorChangedListener,
			PasterActionListener,
			Recyclable {	
	DrawBoard drawBoard = null;
	PasterLayout pasterLayout = null;
	LinearLayout themeLayout = null;
	LinearLayout shareLayout = null;
	private RelativeLayout bottomMenuLayout = null;
	private RelativeLayout operateMenuLayout = null;
	StickerMenuPopup fontPopup = null;
	StickerMenuPopup foregroundPopup = null;
	StickerMenuPopup framePopup = null;
	private RelativeLayout wordEditLayout = null;
	private RelativeLayout writeMenuLayout = null;
	PhotoLogger logger = PhotoLogger.getInstance();
	
	/**
	 * Both stay false until the pre-draw listeners call markHeightInitialized or
	 * markWidthInitialized, and nothing here sets them back.
	 */
	boolean heightInitialized = false;
	boolean widthInitialized = false;
	boolean textEdited = false;
	int themeMenuWidth = 0;
	int shareMenuWidth = 0;
	PasterEditText pasterEditText = null;
	private PopupWindow colorPopup = null;
	private WordSizePopup sizePopup = null;
	ExpandableListView themeList;
	ThemeListAdapter themeAdapter;
	/**
	 * Half of this is the open threshold for the share panel. A left margin of -(screenWidth / 2)
	 * or less counts as open, so a width of 720 gives -360.
	 */
	int screenWidth;
	int slideDistance;
	/**
	 * Set back to 500 each time showWordEditor builds a new edit box.
	 */
	int maxTextLength = 500;
	
	/**
	 * One map per installed theme with "themefilename" and "package_name" keys, in the same order
	 * as the models loadThemeModels returns, so loadThemes can pair them by index.
	 */
	private ArrayList<HashMap<String, String>> themeInfos = null;
	/**
	 * Holds "themefilename" and "package_name" for the theme whose foreground and frame popups get
	 * built. The values are null when nothing was saved in preferences and no theme could be
	 * picked.
	 */
	HashMap<String, String> selectedTheme = null;
	/**
	 * Indexed the same way as StickerMenuPopup.bubbleImages: a bubble cell's Integer tag selects
	 * both the bubble image and its TextStyle.
	 */
	private ArrayList<TextStyle> pasterInfos = null;

	/**
	 * Both are cleared for each new editor, and resetPasterEditTextParams sets animating when the
	 * box is grown to full size.
	 */
	boolean animating = false;
	boolean resizing = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private ThemeReceiver themeReceiver = null;
	/**
	 * Only the two hide animations have this activity as their listener, so onAnimationEnd chains
	 * each hide into the show of the other bar. The show animations end without any follow-up.
	 */
	private Animation menuShowAnimation = null;
	private Animation menuHideAnimation = null;
	private Animation bottomShowAnimation = null;
	private Animation bottomHideAnimation = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this call comes
		// ahead of the layout inflation below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Greater than HONEYCOMB means API level 12 and up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		setContentView(R.layout.activity_paster);
		init(false);

		bottomMenuLayout = (RelativeLayout) findViewById(R.id.bottom_menu_layout);
		operateMenuLayout = (RelativeLayout) findViewById(R.id.operate_menu_layout);
		pasterLayout = (PasterLayout) findViewById(R.id.main_layout);
		pasterLayout.setCallback(this);
		themeLayout = (LinearLayout) findViewById(R.id.theme_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);

		writeMenuLayout = (RelativeLayout) findViewById(R.id.write_menu_layout);
		wordEditLayout = (RelativeLayout) findViewById(R.id.word_edittext_layout);

		drawBoard = (DrawBoard) findViewById(R.id.drawboard_view);
		drawBoard.setOnLayerSelectListener(this);
		// Registered before the photo is decoded so that the board's height is handled on its
		// first pre-draw pass.
		drawBoard.getViewTreeObserver().addOnPreDrawListener(new PasterLayoutHeightListener(this));

		findViewById(R.id.tobottom_imageview).setOnClickListener(this);
		findViewById(R.id.over_imageview).setOnClickListener(this);
		findViewById(R.id.del_imageview).setOnClickListener(this);
		findViewById(R.id.foreground_imageview).setOnClickListener(this);
		findViewById(R.id.share_imageview).setOnClickListener(this);
		findViewById(R.id.theme_imageview).setOnClickListener(this);
		findViewById(R.id.font_imageview).setOnClickListener(this);
		findViewById(R.id.frame_imageview).setOnClickListener(this);

		findViewById(R.id.share_facebook).setOnClickListener(this);
		findViewById(R.id.share_twitter).setOnClickListener(this);
		findViewById(R.id.share_mixi).setOnClickListener(this);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_email).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);

		findViewById(R.id.saveto_layout).setOnClickListener(this);
		findViewById(R.id.abandon_layout).setOnClickListener(this);

		Uri uri = getIntent().getData();
		try {
			// For a rotation of 90 or 270 the board's width and height are swapped, so decoding is
			// sampled against the photo's stored orientation. For example, a 720 by 1280 board
			// with rotation 90 passes 1280 as width and 720 as height.
			int rotation = ImageUtils.getImageRotation(this, uri);
			
			int boardWidth = 0;
			int boardHeight = 0;
			if (rotation == 0 || rotation == 180) {
				boardWidth = drawBoard.boardWidth;
				boardHeight = drawBoard.boardHeight;
			} else {
				boardWidth = drawBoard.boardHeight;
				boardHeight = drawBoard.boardWidth;
			}

			String filePath = ImageUtils.getImagePath(this, uri);
			Bitmap bitmap = ImageUtils.decodeSampledBitmap(
					filePath, boardWidth,
					boardHeight, rotation);
			this.drawBoard.addPhoto(bitmap, rotation);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		pasterLayout.getViewTreeObserver().addOnPreDrawListener(new PasterLayoutWidthListener(this));

		// theme
		themeList = (ExpandableListView) findViewById(R.id.theme_list_expandableListView);
		// Must run before the list listeners are attached and before ChangeThemeTask starts,
		// because it fills selectedTheme and sets the adapter.
		loadThemes();

		themeList.setOnGroupCollapseListener(new PasterGroupCollapseListener(this));
		themeList.setOnChildClickListener(new ThemeChildClickListener(this));

		// add word list
		pasterInfos = ((PhotoStickerApplication) getApplication()).getWords();

		sizePopup = new WordSizePopup(this, this);
		// Starts the size bar at 16, the same size showWordEditor gives a new edit box.
		sizePopup.setSeekBarProgress(16);

		colorPopup = new ColorPickerPopup(this, this);

		new ChangeThemeTask(this).execute(false);
		themeReceiver = new ThemeReceiver(this);
		themeReceiver.register(this);
		
		// Animation
		menuShowAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_layout_show);
		// Both pairs load the same animation resources but are separate objects, so onAnimationEnd
		// can tell which bar finished by comparing references.
		menuHideAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_layout_hide);
		menuHideAnimation.setAnimationListener(this);
		bottomShowAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_layout_show);
		bottomHideAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_layout_hide);
		bottomHideAnimation.setAnimationListener(this);
	}

	@Override
	public void onClick(View v) {
		// Branches run in order: layer operations, popups, the two side panels, save or share
		// targets, bulk deletes, and finally tagged sticker or bubble cells.
		if (v.getId() == R.id.tobottom_imageview) {
			this.drawBoard.sendSelectedToBottom();
		} else if (v.getId() == R.id.over_imageview) {
			this.drawBoard.flipSelected();
		} else if (v.getId() == R.id.del_imageview) {
			drawBoard.deleteSelected();
		} else if (v.getId() == R.id.foreground_imageview) {
			// The popup is built lazily from the selected theme. If parsing fails it stays null
			// and the click does nothing.
			prepareForegroundPopup();
			if (foregroundPopup != null) {
				try {
					foregroundPopup.showAtLocation(v, Gravity.BOTTOM, 0,
							getResources().getDimensionPixelSize(R.dimen.frame_popup_position_y));
				} catch (Exception e) {
					logger.logException(e);
				}
			}
		} else if (v.getId() == R.id.font_imageview) {
			if (fontPopup == null) {
				// Built once with no theme data, so unlike the foreground and frame popups it is
				// not rebuilt when the theme changes.
				fontPopup = new StickerMenuPopup(this, PasterType.WORD, this, null, null, null); // initialize with word/text style
			}

			if (fontPopup != null) {
				try {
					fontPopup.showAtLocation(v, Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.frame_popup_position_y));
				} catch (Exception e) {
					logger.logException(e);
				}
			}
		} else if (v.getId() == R.id.frame_imageview) {
			prepareFramePopup();
			if (framePopup != null) {
				try {
					framePopup.showAtLocation(v, Gravity.BOTTOM, 0,
							getResources().getDimensionPixelSize(R.dimen.frame_popup_position_y));
				} catch (Exception e) {
					logger.logException(e);
				}
			}
		} else if (v.getId() == R.id.theme_imageview) {
			// A positive left margin means the theme panel is open. The first argument's sign sets
			// the slide direction, and the second picks the panel, 1 for theme and 0 for share, as
			// these calls pair them.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pasterLayout.getLayoutParams();
			if (layoutParams.leftMargin > 0) {
				SlideMenuTask slideMenuTask = new SlideMenuTask(this);
				slideMenuTask.execute(-30, 1);
				pasterLayout.setState(false);
			} else {
				themeLayout.setVisibility(View.VISIBLE);
				SlideMenuTask slideMenuTask = new SlideMenuTask(this);
				slideMenuTask.execute(30, 1);
				pasterLayout.setState(true);
			}
		} else if (v.getId() == R.id.share_imageview) {
			logger.debug("width: " + drawBoard.getWidth() + ";" + "height: " + drawBoard.getHeight());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pasterLayout.getLayoutParams();
			// The share panel slides the content left, so a margin at or beyond minus half the
			// screen width counts as open and is slid back with a positive step.
			if (layoutParams.leftMargin <= -(screenWidth / 2)) {
				SlideMenuTask slideMenuTask = new SlideMenuTask(this);
				slideMenuTask.execute(30, 0);
				pasterLayout.setState(false);
			} else {
				shareLayout.setVisibility(View.VISIBLE);
				SlideMenuTask slideMenuTask = new SlideMenuTask(this);
				slideMenuTask.execute(-30, 0);
				pasterLayout.setState(true);
			}

		} else if (v.getId() == R.id.abandon_layout
				|| v.getId() == R.id.saveto_layout
				|| v.getId() == R.id.share_facebook
				|| v.getId() == R.id.share_mixi
				|| v.getId() == R.id.share_twitter
				|| v.getId() == R.id.share_weixin
				|| v.getId() == R.id.share_email
				|| v.getId() == R.id.share_sina) {
			// Abandoning asks for confirmation with type 3 instead of acting at once.
			if (v.getId() == R.id.abandon_layout) {
				showConfirmDialog(3, R.string.menu_edit_msg_restart);
			} else {
				Intent intent = new Intent();
				if (v.getId() == R.id.share_facebook) {
					// Each share target first writes the current board to a new temp file and
					// passes its path as the "file_path" extra.
					String _path = saveToTempFile();
					intent.setClass(this, LoginFaceBookUsingActivity.class);
					intent.putExtra("file_path", _path);
					startActivity(intent);
				} else if (v.getId() == R.id.share_twitter) {
					String _path = saveToTempFile();
					intent.setClass(this, LoginTwitterUsingActivity.class);
					intent.putExtra("file_path", _path);
					startActivity(intent);
				} else if (v.getId() == R.id.share_mixi) {
					String _path = saveToTempFile();
					intent.setClass(this, MixiClientActivity.class);
					intent.putExtra("file_path", _path);
					startActivity(intent);
				} else if (v.getId() == R.id.share_weixin) {
					String _path = saveToTempFile();
					intent.putExtra("launch", "menue");
					intent.setClass(this, WXEntryActivity.class);
					intent.putExtra("file_path", _path);
					startActivity(intent);
				} else if (v.getId() == R.id.share_email) {
					String _path = saveToTempFile();
					// No path means the picture could not be written, so there is nothing to attach.
					if (_path == null) {
						showToast(R.string.menu_share_msg_contentfaile);
						return;
					}
					File file = new File(_path);
					ShareUtils.sendEmail(this, getString(R.string.menu_share_email_subject), getString(R.string.menu_share_email_content), file);
					return;
				} else if (v.getId() == R.id.share_sina) {
					String _path = saveToTempFile();
					intent.setClass(this, SinaWeiboActivity.class);
					intent.putExtra("file_path", _path);
					startActivity(intent);
				} else if (v.getId() == R.id.saveto_layout) {
					// Success is judged by a non-empty path. A failed save shows no message, but
					// the content still slides back below.
					String path = saveToGallery();
					logger.debug("save image file path: " + path);
					if (!TextUtils.isEmpty(path)) {
						Toast.makeText(this, getString(R.string.menu_success_save_to_file) + "/sdcard/ Tacoty Photos/", Toast.LENGTH_SHORT).show();
					}
				}

				// After a save or a share, the content slides back with the same arguments as
				// closing the share panel.
				SlideMenuTask slideMenuTask = new SlideMenuTask(this);
				slideMenuTask.execute(30, 0);
				pasterLayout.setState(false);
			}
		} else if (R.id.del_all_foreground_imageView == v.getId()) {
			// Foreground and word removal are confirmed only when the board has such layers, while
			// removing the frame needs no dialog.
			if (drawBoard.hasForeground()) {
				showConfirmDialog(0, R.string.menu_edit_msg_content);
			}
		} else if (R.id.del_all_frame_imageView == v.getId()) {
			drawBoard.removeFrame();
		} else if (R.id.del_all_word_imageView == v.getId()) {
			// delete all words, delete the word bubble in the sticker list
			if (drawBoard.hasWord()) {
				showConfirmDialog(1, R.string.menu_edit_msg_content_delbuble);
			}
		} else {
			// Any other clicked view is a sticker cell. A model StickerItem tag loads that
			// sticker's full image on a task, and any other tag is treated as the Integer index of
			// a word bubble.
			Object obj = v.getTag();
			if (obj instanceof com.brirovia.photosticker.model.StickerItem) {
				com.brirovia.photosticker.model.StickerItem info = (com.brirovia.photosticker.model.StickerItem) obj;
				if (info != null) {
					new LoadBigImageTask(this).execute(info);
				}
			} else { // add word layer
				int imageIndex = (Integer) obj;
				if (fontPopup != null) {
					fontPopup.dismiss();
				}

				// The board is capped at 25 layers. At the cap only a toast is shown and no editor
				// opens.
				if (drawBoard.getLayerCount() >= 25) {
					showToast(R.string.msg_paster_max_count);
				} else {
					try {
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), StickerMenuPopup.bubbleImages[imageIndex]);
						// The new word item takes the current layer count and a random board
						// position. Word type 1 makes completeWordEdit add it as a new layer, not
						// replace an existing one.
						int[] pos = drawBoard.randomPosition();
						StickerItem stickerItem = new StickerItem(drawBoard.getLayerCount(), pos[0], pos[1], PasterType.WORD);
						stickerItem.setBubbleBitmap(bitmap);
						stickerItem.setTextStyle(pasterInfos.get(imageIndex));

						showWordEditor(stickerItem, 1);
					} catch (OutOfMemoryError e) {
						Toast.makeText(this, "Out of memory", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						logger.logException(e);
					}
				}
			}
		}
	}

	/*
	 * Save to file, the file is stored as "/sdcard/ Tacoty Photos/" + file name ("DC" + timestamp + ".jpg"),
	 * then the media scanner is asked to add it to the gallery
	 * 
	 * @return path of the saved file, or null on an I/O error
	 */
	private String saveToGallery() {
		// Writes the whole board bitmap as a JPEG named from the current millisecond time, so two
		// saves in the same millisecond would share a name. The result of mkdirs is not checked,
		// and a directory that can't be made shows up later as a failed write.
		Bitmap bitmap = null;

		String path = null;
		if (drawBoard == null) {
			logger.error("bitmap is null");
		} else {
			File destDir = new File("/sdcard/ Tacoty Photos/");
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			bitmap = drawBoard.getBoardBitmap();

			String file = "";
			long dateTaken = System.currentTimeMillis();
			try {
				file = "DC" + dateTaken + ".jpg";
				String filePath = "/sdcard/ Tacoty Photos/" + file;
				// A file that can't be opened gives null: nothing was saved, and no path is returned.
				if (saveBitmapToFile(bitmap, filePath) == null) {
					return null;
				}

				Uri uri = Uri.fromFile(new File(filePath));
				// The media scanner is told about the file only after a successful write, so the
				// gallery never lists a missing image.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				path = filePath;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return path;
	}

	/*
	 * Save to temporary file, the file is stored as "/sdcard/ Tacoty Photos/Temp/" + file name (".DC" + timestamp + ".jpg")
	 * 
	 * @return path of the saved file, or null on failure
	 */
	private String saveToTempFile() {
		// Same write as saveToGallery, into a Temp subfolder with a dot-prefixed name and no
		// media-scanner broadcast. Any failure returns null.
		Bitmap bitmap = null;

		String path = null;
		if (drawBoard == null) {
			logger.error("bitmap is null");
		} else {
			File destDir = new File("/sdcard/ Tacoty Photos/Temp");
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			bitmap = drawBoard.getBoardBitmap();

			String file = "";
			long dateTaken = System.currentTimeMillis();
			try {
				file = ".DC" + dateTaken + ".jpg";
				path = saveBitmapToFile(bitmap, "/sdcard/ Tacoty Photos/Temp" + File.separator + file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return path;
	}

	@Override
	public final void onLayerSelected() {
		// Hides the bottom bar. When bottomHideAnimation ends, onAnimationEnd shows the operation
		// bar for the selected layer.
		PhotoLogger.getInstance().info("onLayerSelected....");
		bottomMenuLayout.setVisibility(View.GONE);
		bottomMenuLayout.startAnimation(bottomHideAnimation);
	}

	@Override
	public final void onLayerNoSelected() {
		// The reverse of onLayerSelected: hiding the operation bar chains, through
		// menuHideAnimation, into showing the bottom bar again.
		PhotoLogger.getInstance().info("onLayerNoSelected....");
		operateMenuLayout.setVisibility(View.GONE);
		operateMenuLayout.startAnimation(menuHideAnimation);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly. With the word editor open it asks, with type
		// 2, about the unsaved word; otherwise the exit dialog's listener decides.
		if (writeMenuLayout.getVisibility() == View.VISIBLE) {
			showConfirmDialog(2, R.string.menu_word_save_tips);
		} else {
			DefaultDialog dialog = new DefaultDialog(this);
			dialog.setMessage(R.string.exit_alertmsg);
			dialog.setPositiveButton(new DialogExitClickListener(this, dialog));
			dialog.setNegativeButton(new DialogDismissClickListener(this, dialog));
			dialog.show();
		}
	}

	// The menu popup's delete deletes the selected layer, as del_imageview does.
	@Override
	void onDeleteCommitButtonClick() {
		drawBoard.deleteSelected();
	}

	// The menu popup's share opens the share panel, as share_imageview does.
	@Override
	void executeShareTask() {
		onClick(findViewById(R.id.share_imageview));
	}

	/**
	 * Callers pass the type with a matching message: 0 for removing foregrounds, 1 for removing
	 * words, 2 for leaving the word editor and 3 for restarting. PasterMenuClickListener receives
	 * that type for the positive button.
	 */
	private void showConfirmDialog(int type, int msg) {
		DefaultDialog dialog = new DefaultDialog(this);
		dialog.setMessage(msg);
		dialog.setPositiveButton(new PasterMenuClickListener(this, type, dialog));
		dialog.setNegativeButton(new DialogCancelClickListener(this, dialog));
		dialog.show();
	}

	/*
	 * 保存bitmap至文件
	 */
	private String saveBitmapToFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(fileName);
		if (!file.exists()) {
			file.createNewFile();
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			logger.debug("create image file path: " + fileName);
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void recycle() {
		// Closes whichever panel is open, using the same margin signs as onClick: positive closes
		// the theme panel and negative closes the share panel. A margin of zero does nothing.
		// Unlike onClick, it leaves the paster layout's state unchanged.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pasterLayout.getLayoutParams();
		if (layoutParams.leftMargin > 0) {
			SlideMenuTask slideMenuTask = new SlideMenuTask(this);
			slideMenuTask.execute(-30, 1);
		} else if (layoutParams.leftMargin < 0) {
			SlideMenuTask slideMenuTask = new SlideMenuTask(this);
			slideMenuTask.execute(30, 0);
		}
	}

	final void loadThemes() {
		themeInfos = ThemeLoader.loadThemeList(this);
		// Both values are null when no theme has ever been saved, and then no installed theme
		// matches below.
		SharedPreferences sp = getSharedPreferences("theme_name", Context.MODE_PRIVATE);
		String theme = sp.getString("themefilename", null);
		String packageName = sp.getString("package_name", null);

		HashMap<String, String> t = new HashMap<String, String>();
		t.put("themefilename", theme);
		t.put("package_name", packageName);
		selectedTheme = t;

		List<ThemeInfo> themes = ThemeLoader.loadThemeModels(this, themeInfos);
		ArrayList<HashMap<String, Object>> children = new ArrayList<HashMap<String, Object>>();
		boolean isExist = false;
		Bitmap bitmap = null;
		for (int i = 0; i < themes.size(); i++) {
			String className = themes.get(i).className;
			String packName = themes.get(i).packageName;
			HashMap<String, String> themeData = themeInfos.get(i);
			// The cover's url field is parsed as the thumbnail index, so a non-numeric value
			// throws NumberFormatException, which is not caught here. Null thumbnail bytes give a
			// null cover.
			int index = Integer.parseInt(themes.get(i).getCover().url);
			try {
				byte[] bs = ThemeLoader.loadThemeThumbnail(ThemeLoader.getPackageContext(this, themeData.get("package_name")), themeData.get("themefilename"),
						index);
				bitmap = bs != null ? BitmapFactory.decodeByteArray(bs, 0, bs.length) : null;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			HashMap<String, Object> record = new HashMap<String, Object>();
			String tf = selectedTheme.get("themefilename");
			// A theme is marked selected only by matching its file name against the saved one. The
			// package name is not compared.
			if (tf != null && tf.equals(themeData.get("themefilename"))) {
				record.put("isSelect", true);
				isExist = true;
			} else {
				record.put("isSelect", false);
			}
			record.put("class_name", className);
			record.put("cover_image", bitmap);
			record.put("themefilename", themeData.get("themefilename"));
			record.put("package_name", themeData.get("package_name"));
			children.add(record);
		}

		// With no theme installed, two placeholder records named "Downloading" with bundled cover
		// images are added. An asset that fails to open skips only that placeholder.
		if (!ImageUtils.isThemeInstalled(this)) {
			try {
				Bitmap coverBitmap = BitmapFactory.decodeStream(getResources().getAssets().open("down_cover_1.png"));
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("class_name", "Downloading");
				record.put("themefilename", "Downloading");
				record.put("cover_image", coverBitmap);
				record.put("isSelect", false);
				children.add(record);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				Bitmap coverBitmap = BitmapFactory.decodeStream(getResources().getAssets().open("down_cover_2.png"));
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("class_name", "Downloading");
				record.put("themefilename", "Downloading");
				record.put("cover_image", coverBitmap);
				record.put("isSelect", false);
				children.add(record);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Records are grouped by class name, and the group keys are sorted so the list order and
		// the default choice below are stable.
		HashMap<String, ArrayList<HashMap<String, Object>>> groupedThemes = ThemeLoader.groupByClassName(children);
		children.clear();
		Set<String> keys = groupedThemes.keySet();
		String[] groups = new String[keys.size()];
		keys.toArray(groups);
		Arrays.sort(groups);

		// If no saved theme matched, the first record of the first sorted group becomes the
		// selection and is saved to preferences. If that first group is the download placeholder
		// group, the second group's first record is used instead.
		if (!isExist && groups.length > 0) {
			String gk = groups[0];
			if (gk == "Downloading") {
				gk = groups[1];
				groupedThemes.get(gk).get(0).put("isSelect", true);
			} else {
				groupedThemes.get(gk).get(0).put("isSelect", true);
			}

			String packName = (String) groupedThemes.get(gk).get(0).get("package_name");
			String fileName = (String) groupedThemes.get(gk).get(0).get("themefilename");
			ImageUtils.saveThemeName(this, packName, fileName);
			selectedTheme.put("themefilename", fileName);
			selectedTheme.put("package_name", packName);
		}

		themeAdapter = new ThemeListAdapter(this, groupedThemes, groups);
		themeList.setAdapter(themeAdapter);
		themeList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		themeList.setItemsCanFocus(false);
		themeList.setGroupIndicator(null);
		// Every group is expanded, so all theme covers are visible at once.
		int groupCount = groupedThemes.size();
		for (int i = 0; i < groupCount; i++) {
			themeList.expandGroup(i);
		}
	}

	public void onWriteTextClick(View v) {
		switch (v.getId()) {
			// Cancel closes the editor bar without touching the board, and the edit box stays in
			// wordEditLayout until the next showWordEditor clears it.
			case R.id.write_cancel_imageview : // exit without save
				hideWriteMenu();
				break;
			case R.id.write_color_imageview :
				// The color and size buttons toggle their popups, so a second tap dismisses the
				// one that is showing.
				if (colorPopup.isShowing()) {
					colorPopup.dismiss();
				} else {
					colorPopup.showAsDropDown(v, 0,
							getResources().getDimensionPixelSize(R.dimen.word_popup_position_y));
				}
				break;
			case R.id.write_over_imageview :
				// The flip turns about the edit box's centre. For a 300 by 120 box that is 150 and
				// 60, over 500 ms, with no fill after, so the view returns to its normal state
				// when the animation ends.
				float centerX = pasterEditText.getWidth() / 2.0f;
				float centerY = pasterEditText.getHeight() / 2.0f;
				Flip3DAnimation flip3dAnimation = new Flip3DAnimation(centerX, centerY);
				flip3dAnimation.setDuration(500);
				flip3dAnimation.setFillAfter(false);
				flip3dAnimation.setInterpolator(new AccelerateInterpolator());
				flip3dAnimation.setAnimationListener(new PasterAnimationListener(this));
				pasterEditText.startAnimation(flip3dAnimation);
				break;
			case R.id.write_size_imageview :
				if (sizePopup.isShowing()) {
					sizePopup.dismiss();
				} else {
					sizePopup.showAsDropDown(v, 0,
							getResources().getDimensionPixelSize(R.dimen.word_popup_position_y));
				}
				break;
			case R.id.write_complete_imageview :
				completeWordEdit();
				break;
			default :
				break;
		}
	}

	final void completeWordEdit() {
		try {
			StickerItem item = (StickerItem) pasterEditText.getTag();
			TextStyle ts = item.getTextStyle();
			// Only the style whose image is word_bubble_0.png loses its background before capture;
			// other bubbles stay in the captured bitmap.
			if (ts != null && ts.getImageName().equals("word_bubble_0.png")) {
				// remove background here, so that it is not drawn into the bitmap
				pasterEditText.setBackgroundDrawable(null);
			}
			pasterEditText.setFocusable(false);

			// The captured view bitmap becomes the item's source bitmap, and text, size, color and
			// style are copied so showWordEditor can restore them when the word is edited again.
			Bitmap bitmap = ImageUtils.getViewBitmap(pasterEditText);
			String wordText = pasterEditText.getText().toString();
			float textSize = pasterEditText.getTextSizeDp();
			// The text colour is stored through setTextColor, and the size through setTextSize.
			// showWordEditor reads them back with getTextColor and getTextSize.
			int textColor = pasterEditText.getCurrentTextColor();

			item.setSourceBitmap(bitmap);
			item.setTextSize(textSize);
			item.setTextColor(textColor);
			item.setLabel(wordText);
			item.setTextStyle(ts);

			// Word type 0 is a word already on the board: its bitmap is replaced in place at the
			// item's size; any other type is added as a word layer holding a copy of the capture.
			if (pasterEditText.getWordType() == 0) {
				// The capture is scaled to the item's current width and height, so a resized word
				// keeps its size on the board.
				item.setBitmapOnly(Bitmap.createScaledBitmap(bitmap, (int) item.getWidth(), (int) item.getHeight(), false));
				drawBoard.checkWordBitmap(item);
			} else {
				item.setBitmap(Bitmap.createBitmap(bitmap));
				drawBoard.addWordLayer(item);
			}
		} catch (OutOfMemoryError e) {
			logger.error(e);
		} catch (Exception e) {
			logger.logException(e);
		}

		// Runs even when the capture fails, so the editor always closes. On failure the board is
		// left unchanged.
		hideWriteMenu();
	}

	private void hideWriteMenu() {
		writeMenuLayout.setVisibility(View.GONE);
		// Both popups are dismissed so none stays on screen after the editor bar is gone.
		if (colorPopup != null && colorPopup.isShowing()) {
			colorPopup.dismiss();
		}
		if (sizePopup != null && sizePopup.isShowing()) {
			sizePopup.dismiss();
		}
	}

	// Puts the edit box at its style's full size and marks the growth as running, so it runs once
	// per editor.
	void resetPasterEditTextParams() {
		TextStyle ts = ((StickerItem) pasterEditText.getTag()).getTextStyle();
		// Full size is the style's own width and height, twice the box showWordEditor starts with.
		// For example, a 400 by 200 style grows from 200 by 100.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ts.getWidth(), ts.getHeight());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pasterEditText.setLayoutParams(params);
		animating = true;
	}

	// Ends the width listener's per-frame work.
	void markWidthInitialized() {
		widthInitialized = true;
	}

	// Ends the height listener's per-frame work.
	void markHeightInitialized() {
		heightInitialized = true;
	}

	void playShakeAnimation() {
		logger.error("playShakeAnimation");
		// The shake animation is loaded fresh on each call and played on the current edit box.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		pasterEditText.startAnimation(animation);
	}

	@Override
	public void onProgressChanged(SeekBar sb, int size, boolean fromUser) {
		if (pasterEditText != null) {
			pasterEditText.setTextSize(size);
		}
		logger.debug("onProgressChanged: " + size);
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {
		logger.debug("onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {
		logger.debug("onStopTrackingTouch");
	}

	@Override
	public final void onColorChanged(int color) {
		logger.debug("color: " + Integer.toHexString(color));
		// Sets the color on the current edit box, where completeWordEdit reads it back through
		// getCurrentTextColor.
		pasterEditText.setTextColor(color);
	}

	public final void showWordEditor(StickerItem info, int wordType) {
		// Each call builds a new edit box at half the style's size and padding. For example, a 400
		// by 200 style with padding 40 starts at 200 by 100 with padding 20. The flags set below
		// let the pre-draw listener grow it once.
		TextStyle ts = info.getTextStyle();
		pasterEditText = new PasterEditText(this);
		pasterEditText.setMinEms(5);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (0.5f * ts.getWidth()),
				(int) (0.5f * ts.getHeight()));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pasterEditText.setLayoutParams(params);
		// Removing the old views keeps only one edit box in the layout at a time.
		wordEditLayout.removeAllViews();
		wordEditLayout.addView(pasterEditText);
		// The single length watcher shared by all editors is attached to each new box.
		pasterEditText.addTextChangedListener(wordTextWatcher);
		pasterEditText.setPadding((int) (0.5f * ts.getPaddingLeft()), (int) (0.5f * ts.getPaddingTop()), (int) (0.5f
				* ts.getPaddingRight()), (int) (0.5f * ts.getPaddingBottom()));

		resizing = false;
		animating = false;
		maxTextLength = 500;
		if (pasterEditText != null) {
			pasterEditText.getViewTreeObserver().addOnPreDrawListener(new PasterTextPreDrawListener(this));
		}
		// New words start at 16. An existing label below overrides this with its stored size,
		// color and text, and puts the cursor at the end.
		pasterEditText.setTextSize(16);
		pasterEditText.setOnFocusChangeListener(new PasterTextFocusListener(this));
		pasterEditText.setFocusable(true);
		pasterEditText.requestFocus();

		Bitmap bitmap = info.getBubbleBitmap();
		// A bubble bitmap is kept as the text background and also set as the view background.
		// Without one the box is transparent.
		if (bitmap != null) {
			pasterEditText.setTextbackground(bitmap);
			pasterEditText.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			pasterEditText.setBackgroundDrawable(null);
			pasterEditText.setBackgroundColor(Color.TRANSPARENT);
		}

		if (!TextUtils.isEmpty(info.getLabel())) {
			pasterEditText.setText(info.getLabel());
			pasterEditText.setSelection(info.getLabel().length());
			pasterEditText.setTextColor(info.getTextColor());
			pasterEditText.setTextSize(info.getTextSize());
			sizePopup.setSeekBarProgress((int) info.getTextSize());
		} else {
			sizePopup.setSeekBarProgress(16);
		}

		// The word type and the item are stored on the box, because completeWordEdit reads both
		// back to decide between replacing and adding.
		pasterEditText.setWordType(wordType);
		pasterEditText.setTag(info);
		writeMenuLayout.setVisibility(View.VISIBLE);
	}

	final void showKeyboard(InputMethodManager inputManager) {
		Handler handler = new Handler();
		// Shows the keyboard 50 ms later through a Handler on the calling thread's looper.
		handler.postDelayed(new ShowKeyboardRunnable(this, inputManager), 50);
	}

	// releases the foreground and frame popups so they are rebuilt for the next theme
	void recyclePopups() {
		// Both popups must already exist, because their bitmaps are released before the fields are
		// cleared. The prepare methods then rebuild them from the new selectedTheme.
		foregroundPopup.recycleBitmaps();
		framePopup.recycleBitmaps();
		foregroundPopup = null;
		framePopup = null;
	}

	final void prepareForegroundPopup() {
		// Parses the selected theme's XML bytes from that theme's package context. Any exception
		// leaves the popup null, so it is retried on the next click.
		if (foregroundPopup == null) {
			try {
				ThemeInfo info = ThemeXmlParser.parseThemeBytes(ThemeLoader.loadThemeBytes(
						ThemeLoader.getPackageContext(this, selectedTheme.get("package_name")),
						selectedTheme.get("themefilename")));
				foregroundPopup = new StickerMenuPopup(this, PasterType.FOREGROUND, this, info,
						selectedTheme.get("themefilename"), selectedTheme.get("package_name"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void prepareFramePopup() {
		// Same lazy build as the foreground popup with the FRAME type. Only a missing package is
		// caught here.
		if (framePopup == null) {
			try {
				ThemeInfo info = ThemeXmlParser.parseThemeBytes(ThemeLoader.loadThemeBytes(
						ThemeLoader.getPackageContext(this, selectedTheme.get("package_name")),
						selectedTheme.get("themefilename")));
				framePopup = new StickerMenuPopup(this, PasterType.FRAME, this, info,
						selectedTheme.get("themefilename"), selectedTheme.get("package_name"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the board's bitmaps and unregisters the receiver registered in onCreate.
		drawBoard.recycleAll();
		themeReceiver.unregister(this);
	}

	/**
	 * Created during construction, before onCreate, and shared by every edit box that
	 * showWordEditor builds.
	 */
	private final TextWatcher wordTextWatcher = new MaxLengthWatcher(this);

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Chains the menus: when the bottom bar finishes hiding, the operation bar is shown, and
		// when the operation bar finishes hiding, the bottom bar comes back.
		if (bottomHideAnimation == animation) {
			operateMenuLayout.setVisibility(View.VISIBLE);
			operateMenuLayout.startAnimation(menuShowAnimation);
		} else if (menuHideAnimation == animation) {
			bottomMenuLayout.setVisibility(View.VISIBLE);
			bottomMenuLayout.startAnimation(bottomShowAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
