package com.brirovia.photosticker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * clicks go to the given listener, with the sticker or bubble index as the view tag.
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
	private LinearLayout frameLayout;
	private LinearLayout foregroundUpLayout;
	private LinearLayout foregroundOnLayout;

	private Bitmap[] bitmaps = null;

	/**
	 * Without theme info only the delete button and background are shown for foreground and frame
	 * types.
	 */
	@TargetApi(11)
	public StickerMenuPopup(Context paramContext, PasterType paramPasterType,
			View.OnClickListener onClickListener, ThemeInfo themeInfo,
			String themeName, String packageName) {
		super(paramContext);
		inflater = LayoutInflater.from(paramContext);
		if (paramPasterType == PasterType.FOREGROUND) {
			this.contentView = this.inflater.inflate(
					R.layout.layout_foreground, null);
			this.contentView.findViewById(R.id.del_all_foreground_imageView)
					.setOnClickListener(onClickListener);
			this.foregroundOnLayout = (LinearLayout) this.contentView
					.findViewById(R.id.content_on_layout);
			this.foregroundUpLayout = (LinearLayout) this.contentView
					.findViewById(R.id.content_up_layout);
			if (themeInfo != null) {
				this.addItems(
						collectForegroundItems(themeInfo.getCategories()),
						paramContext, paramPasterType, onClickListener,
						themeName, packageName);
			}
		} else if (paramPasterType == PasterType.WORD) {
			this.contentView = this.inflater.inflate(
					R.layout.layout_word_background, null);
			this.contentView.findViewById(R.id.del_all_word_imageView)
					.setOnClickListener(onClickListener);
			this.frameLayout = (LinearLayout) this.contentView
					.findViewById(R.id.photo_frame_layout);
			this.addWordBubbles(onClickListener, paramContext);
		} else {
			this.contentView = this.inflater.inflate(
					R.layout.layout__photo_frame, null);
			this.contentView.findViewById(R.id.del_all_frame_imageView)
					.setOnClickListener(onClickListener);
			this.frameLayout = (LinearLayout) this.contentView
					.findViewById(R.id.photo_frame_layout);
			if (themeInfo != null) {
				StickerCategory localStickerCategory = findFrame(
						themeInfo.getCategories(), paramPasterType);
				if (localStickerCategory != null)
					this.addItems(localStickerCategory.getStickers(),
							paramContext, paramPasterType, onClickListener,
							themeName, packageName);
			}
		}

		// A background that fails to load, even for lack of memory, is skipped and the popup still
		// opens.
		try {
			if (paramPasterType == PasterType.FRAME) {
				setBackgroundDrawable(paramContext.getResources().getDrawable(
						R.drawable.photo_frame_background));
			} else if (paramPasterType == PasterType.WORD) {
				setBackgroundDrawable(paramContext.getResources().getDrawable(
						R.drawable.word_background));
			} else {
				setBackgroundDrawable(paramContext.getResources().getDrawable(
						R.drawable.foreground_background));
			}
		} catch (OutOfMemoryError localOutOfMemoryError) {
		} catch (Exception e) {
		}
		setContentView(this.contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
	}

	/**
	 * Decodes each sticker's preview from the theme package and adds it as a clickable view;
	 * bitmaps are kept in the array for recycleBitmaps.
	 */
	private void addItems(ArrayList<StickerItem> stickerItems, Context context,
			PasterType paramPasterType, View.OnClickListener onClickListener,
			String themeName, String packageName) {
		if (stickerItems != null) {
			ImageView localImageView;
			LinearLayout.LayoutParams localLayoutParams;
			// Slots stay null for items whose package cannot be found.
			bitmaps = new Bitmap[stickerItems.size()];
			for (int i = 0; i < stickerItems.size(); i++) {
				localImageView = new ImageView(context);
				StickerItem localStickerItem = stickerItems.get(i);
				// Each item is stamped with the paster type so the click handler knows what was
				// picked.
				localStickerItem.preview = paramPasterType;
				byte[] data;
				try {
					data = ThemeLoader.loadThemeThumbnail(ThemeLoader
							.getPackageContext(context, packageName),
							themeName, ImageUtils
									.parseIntSafe(localStickerItem.name));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				bitmaps[i] = bitmap;
				localImageView.setImageBitmap(bitmap);
				localImageView.setTag(localStickerItem);
				localImageView.setOnClickListener(onClickListener);
				if (paramPasterType == PasterType.FRAME) {
					localLayoutParams = new LinearLayout.LayoutParams(context
							.getResources().getDimensionPixelSize(
									R.dimen.frame_width), context
							.getResources().getDimensionPixelSize(
									R.dimen.frame_height));
				} else {
					localLayoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, context
									.getResources().getDimensionPixelSize(
											R.dimen.foreground_height));
					localImageView.setAdjustViewBounds(true);
					localImageView.setMaxWidth(context.getResources()
							.getDimensionPixelSize(
									R.dimen.max_foreground_width));
				}
				localLayoutParams.rightMargin = context.getResources()
						.getDimensionPixelSize(R.dimen.frame_margin);
				localImageView.setLayoutParams(localLayoutParams);
				if (paramPasterType == PasterType.FOREGROUND) {
					localImageView
							.setBackgroundResource(R.drawable.foreground_item_background);
					// Foreground items alternate between two rows: even indexes go to the up row,
					// odd to the other.
					if (i % 2 == 1) {
						foregroundOnLayout.addView(localImageView);
					} else {
						foregroundUpLayout.addView(localImageView);
					}
				} else {
					localImageView
							.setBackgroundResource(R.drawable.frame_item_background);
					frameLayout.addView(localImageView);
				}
			}
		}
	}

	/**
	 * Bubble tags are indexes into bubbleImages, which must stay the same length and order as
	 * smallBubbleImages.
	 */
	private void addWordBubbles(View.OnClickListener onClickListener,
			Context context) {
		ImageView localImageView;
		try {
			LinearLayout.LayoutParams localLayoutParams;
			for (int i = 0; i < smallBubbleImages.length; i++) {
				localImageView = new ImageView(context);
				localImageView.setImageResource(smallBubbleImages[i]);
				localImageView.setTag(Integer.valueOf(i));
				localImageView.setOnClickListener(onClickListener);
				localLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				localLayoutParams.leftMargin = context.getResources()
						.getDimensionPixelSize(R.dimen.frame_margin);
				localImageView.setLayoutParams(localLayoutParams);
				this.frameLayout.addView(localImageView);
			}
		} catch (OutOfMemoryError ex) {
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the first category whose coverUrl is "0", only for the FRAME type; otherwise null.
	 */
	private static StickerCategory findFrame(
			ArrayList<StickerCategory> paramArrayList, PasterType paramPasterType) {
		StickerCategory frame = null;
		for (StickerCategory localStickerCategory : paramArrayList) {
			if ((paramPasterType != PasterType.FRAME)
					|| (!localStickerCategory.coverUrl.equals("0")))
				continue;
			frame = localStickerCategory;
			break;
		}
		return frame;
	}

	/**
	 * Merges every category whose coverUrl is "1" into one list; empty if none match.
	 */
	private static ArrayList<StickerItem> collectForegroundItems(
			ArrayList<StickerCategory> paramArrayList) {
		ArrayList<StickerItem> localArrayList = new ArrayList<StickerItem>();
		for (StickerCategory localStickerCategory : paramArrayList) {
			if (localStickerCategory.coverUrl.equals("1")) {
				localArrayList.addAll(localStickerCategory.getStickers());
			}
		}
		return localArrayList;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Focus is cleared on dismiss so a later show does not keep keyboard focus.
		setFocusable(false);
	}

	public void recycleBitmaps() {
		// word popups and popups without a theme never load any bitmaps
		if (this.bitmaps == null)
			return;
		for (Bitmap bitmap : this.bitmaps)
			if ((bitmap != null) && (!bitmap.isRecycled()))
				bitmap.recycle();
	}
}
