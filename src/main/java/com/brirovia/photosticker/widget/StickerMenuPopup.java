/*
 * Inflates one of three layouts by paster type, fills it with clickable thumbnails and shows it as
 * a full-width popup. Theme categories are chosen by their coverUrl value: every category marked
 * "1" adds its items to the foreground list, and the first marked "0" supplies frames. Theme
 * thumbnails are decoded from the theme package and kept in bitmaps so recycleBitmaps can free
 * them; word bubbles come from app resources. Each layout's delete-all view shares the items'
 * listener, so the listener must tell them apart by view id or tag.
 */
package com.brirovia.photosticker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.StickerCategory;
import com.brirovia.photosticker.model.StickerItem;
import com.brirovia.photosticker.model.ThemeInfo;
import com.brirovia.photosticker.utils.ImageUtils;
import com.brirovia.photosticker.utils.ThemeLoader;

import java.util.ArrayList;

/**
 * Bottom popup listing foreground stickers, frames or word bubbles, chosen by paster type; item
 * clicks go to the given listener, with the sticker item or the bubble index as the view tag.
 */
public final class StickerMenuPopup extends PopupWindow {
	/** 气泡图片数组 */
	public static final int bubbleImages[] = { R.drawable.word_bubble_0,
			R.drawable.word_bubble_1, R.drawable.word_bubble_2,
			R.drawable.word_bubble_3, R.drawable.word_bubble_4,
			R.drawable.word_bubble_5, R.drawable.word_bubble_6,
			R.drawable.word_bubble_7, R.drawable.word_bubble_8 };
	/** 气泡预览小图 */
	public static final int smallBubbleImages[] = {
			R.drawable.word_bubble_small_0, R.drawable.word_bubble_small_1,
			R.drawable.word_bubble_small_2, R.drawable.word_bubble_small_3,
			R.drawable.word_bubble_small_4, R.drawable.word_bubble_small_5,
			R.drawable.word_bubble_small_6, R.drawable.word_bubble_small_7,
			R.drawable.word_bubble_small_8 };
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * Holds the items of frame and word popups; it is null for foreground popups.
	 */
	private LinearLayout frameLayout;
	/**
	 * Foreground thumbnails alternate between this row and foregroundOnLayout; both are null for
	 * other types.
	 */
	private LinearLayout foregroundUpLayout;
	private LinearLayout foregroundOnLayout;

	/**
	 * Decoded theme thumbnails, indexed like the item list; stays null until addItems gets a
	 * non-null list.
	 */
	private Bitmap[] bitmaps = null;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public StickerMenuPopup(Context context, PasterType pasterType,
			View.OnClickListener onClickListener, ThemeInfo themeInfo,
			String themeName, String packageName) {
		super(context);
		inflater = LayoutInflater.from(context);
		if (pasterType == PasterType.FOREGROUND) {
			this.contentView = this.inflater.inflate(
					R.layout.layout_foreground, null);
			this.contentView.findViewById(R.id.del_all_foreground_imageView)
					.setOnClickListener(onClickListener);
			this.foregroundOnLayout = (LinearLayout) this.contentView
					.findViewById(R.id.content_on_layout);
			this.foregroundUpLayout = (LinearLayout) this.contentView
					.findViewById(R.id.content_up_layout);
			// Without theme info no thumbnails are added and bitmaps stays null.
			if (themeInfo != null) {
				this.addItems(
						collectForegroundItems(themeInfo.getCategories()),
						context, pasterType, onClickListener,
						themeName, packageName);
			}
		} else if (pasterType == PasterType.WORD) {
			this.contentView = this.inflater.inflate(
					R.layout.layout_word_background, null);
			this.contentView.findViewById(R.id.del_all_word_imageView)
					.setOnClickListener(onClickListener);
			this.frameLayout = (LinearLayout) this.contentView
					.findViewById(R.id.photo_frame_layout);
			this.addWordBubbles(onClickListener, context);
		} else {
			// Every type other than FOREGROUND and WORD lands here, but findFrame matches only for
			// FRAME, so other types get no items.
			this.contentView = this.inflater.inflate(
					R.layout.layout__photo_frame, null);
			this.contentView.findViewById(R.id.del_all_frame_imageView)
					.setOnClickListener(onClickListener);
			this.frameLayout = (LinearLayout) this.contentView
					.findViewById(R.id.photo_frame_layout);
			if (themeInfo != null) {
				StickerCategory category = findFrame(
						themeInfo.getCategories(), pasterType);
				if (category != null)
					this.addItems(category.getStickers(),
							context, pasterType, onClickListener,
							themeName, packageName);
			}
		}

		// FRAME and WORD each get their own background and every other type gets the foreground
		// one. If loading fails, out of memory included, the popup shows without a background.
		try {
			if (pasterType == PasterType.FRAME) {
				setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.photo_frame_background));
			} else if (pasterType == PasterType.WORD) {
				setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.word_background));
			} else {
				setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.foreground_background));
			}
		} catch (OutOfMemoryError ex) {
		} catch (Exception e) {
		}
		setContentView(this.contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
	}

	/**
	 * StickerItem here is the imported model class, which shadows the StickerItem of this package;
	 * a null list adds nothing.
	 */
	private void addItems(ArrayList<StickerItem> stickerItems, Context context,
			PasterType pasterType, View.OnClickListener onClickListener,
			String themeName, String packageName) {
		if (stickerItems != null) {
			ImageView imageView;
			LinearLayout.LayoutParams layoutParams;
			// One slot per item, so a skipped item leaves its slot null; for example, if item 2 of
			// 5 cannot load, bitmaps[2] stays null.
			bitmaps = new Bitmap[stickerItems.size()];
			for (int i = 0; i < stickerItems.size(); i++) {
				imageView = new ImageView(context);
				StickerItem stickerItem = stickerItems.get(i);
				// The popup's type is written onto each item, so the item a listener reads from
				// the view tag carries it.
				stickerItem.pasterType = pasterType;
				byte[] data;
				try {
					// The thumbnail is looked up in the theme package by the item's name parsed as
					// a number.
					data = ThemeLoader.loadThemeThumbnail(ThemeLoader
							.getPackageContext(context, packageName),
							themeName, ImageUtils
									.parseIntSafe(stickerItem.name));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					// A missing theme package skips this item, and no view is added for it.
					continue;
				}
				// decodeByteArray returns null for undecodable data, which leaves the view without
				// an image.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				bitmaps[i] = bitmap;
				imageView.setImageBitmap(bitmap);
				imageView.setTag(stickerItem);
				imageView.setOnClickListener(onClickListener);
				// Frames get a fixed box. Other items get a fixed height, with the width following
				// the image's aspect ratio up to max_foreground_width.
				if (pasterType == PasterType.FRAME) {
					layoutParams = new LinearLayout.LayoutParams(context
							.getResources().getDimensionPixelSize(
									R.dimen.frame_width), context
							.getResources().getDimensionPixelSize(
									R.dimen.frame_height));
				} else {
					layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, context
									.getResources().getDimensionPixelSize(
											R.dimen.foreground_height));
					imageView.setAdjustViewBounds(true);
					imageView.setMaxWidth(context.getResources()
							.getDimensionPixelSize(
									R.dimen.max_foreground_width));
				}
				layoutParams.rightMargin = context.getResources()
						.getDimensionPixelSize(R.dimen.frame_margin);
				imageView.setLayoutParams(layoutParams);
				if (pasterType == PasterType.FOREGROUND) {
					imageView
							.setBackgroundResource(R.drawable.foreground_item_background);
					// Rows alternate by list index: items 0, 2 and 4 go to foregroundUpLayout and
					// 1 and 3 to foregroundOnLayout. Skipped items still use up an index, so one
					// failure puts two neighbours in the same row.
					if (i % 2 == 1) {
						foregroundOnLayout.addView(imageView);
					} else {
						foregroundUpLayout.addView(imageView);
					}
				} else {
					imageView
							.setBackgroundResource(R.drawable.frame_item_background);
					frameLayout.addView(imageView);
				}
			}
		}
	}

	/**
	 * Each tag's index matches the position in both bubble arrays, so a listener can find the
	 * full-size bubble as bubbleImages[index].
	 */
	private void addWordBubbles(View.OnClickListener onClickListener,
			Context context) {
		ImageView imageView;
		// An error or exception stops adding bubbles but keeps those already added.
		try {
			LinearLayout.LayoutParams layoutParams;
			for (int i = 0; i < smallBubbleImages.length; i++) {
				imageView = new ImageView(context);
				imageView.setImageResource(smallBubbleImages[i]);
				imageView.setTag(Integer.valueOf(i));
				imageView.setOnClickListener(onClickListener);
				layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = context.getResources()
						.getDimensionPixelSize(R.dimen.frame_margin);
				imageView.setLayoutParams(layoutParams);
				this.frameLayout.addView(imageView);
			}
		} catch (OutOfMemoryError ex) {
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the first category whose coverUrl is "0" when the type is FRAME. Otherwise, or when
	 * nothing matches, it returns null. For FRAME, each coverUrl checked must be non-null.
	 */
	private static StickerCategory findFrame(
			ArrayList<StickerCategory> categories, PasterType pasterType) {
		StickerCategory frame = null;
		for (StickerCategory category : categories) {
			if ((pasterType != PasterType.FRAME)
					|| (!category.coverUrl.equals("0")))
				continue;
			frame = category;
			break;
		}
		return frame;
	}

	/**
	 * Merges the items of every category whose coverUrl is "1", in category order. It returns an
	 * empty list when none match, and every coverUrl must be non-null.
	 */
	private static ArrayList<StickerItem> collectForegroundItems(
			ArrayList<StickerCategory> categories) {
		ArrayList<StickerItem> items = new ArrayList<StickerItem>();
		for (StickerCategory category : categories) {
			if (category.coverUrl.equals("1")) {
				items.addAll(category.getStickers());
			}
		}
		return items;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Focusability is cleared after dismissal, so a later show() is unfocused unless the
		// caller sets it again.
		setFocusable(false);
	}

	/**
	 * Call this only after the popup is dismissed, since the item views still display these
	 * bitmaps; a second call skips bitmaps that are already recycled.
	 */
	public void recycleBitmaps() {
		// word popups and popups without a theme never load any bitmaps
		if (this.bitmaps == null)
			return;
		for (Bitmap bitmap : this.bitmaps)
			if ((bitmap != null) && (!bitmap.isRecycled()))
				bitmap.recycle();
	}
}
