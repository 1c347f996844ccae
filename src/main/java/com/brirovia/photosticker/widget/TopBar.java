/*
 * Builds a title bar in code. It has a back button on the left, a centred scrolling title, and on
 * the right a text or drawable button, an image button, a text view and an extra button; the
 * right-side views start hidden. Setters either style one child or change which right-side child
 * shows, and the right-button setters show rightButton and hide rightIconButton. Sizes are dp
 * values multiplied by the density read once in initViews.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.DensityUtil;
import com.brirovia.photosticker.utils.StringUtil;

/**
 * Top Bar, contains a title and a back button by default. User can set drawable
 * of back button, and click listener of the back button by himself.
 * 
 */
public class TopBar extends RelativeLayout {

	MarqueeTextView titleView;
	Context context;
	Button leftButton;
	Button rightButton;
	Button moreButton;
	ImageButton rightIconButton;
	TextView rightTextView;
	/**
	 * Cap in dp on the right button's width in setRightButtonDrawableLeft(String); at density 2 it
	 * is 140 px.
	 */
	private static int maxIconSize = 70;
	/**
	 * Stays 1.0 until initViews reads the device density, and every dp-based size below uses it.
	 */
	private float density = 1.0f;

	public TopBar(Context context) {
		super(context);
		initViews(context);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		this.context = context;
		density = DensityUtil.getDensity(context);

		leftButton = new Button(context);
		leftButton.setId(R.id.top_bar_left_btn);

		// At density 2 these margins come to 10 px sideways and 14 px above and below.
		LayoutParams lbtnParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 左右留5dp 上下留7dp
		lbtnParams.setMargins((int) (5 * density), (int) (7 * density),
				(int) (5 * density), (int) (7 * density));
		leftButton.setLayoutParams(lbtnParams);
		leftButton.setBackgroundResource(R.drawable.top_bar_return);
		// Default back action; setLeftClick replaces it.
		leftButton.setOnClickListener(new TopBarBackListener(this));

		titleView = new MarqueeTextView(context);
		// The title is 150 dp wide (300 px at density 2) and centred both ways in the bar.
		LayoutParams sParams = new LayoutParams((int) (150 * density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sParams.addRule(RelativeLayout.LEFT_OF);
		sParams.addRule(RelativeLayout.RIGHT_OF);
		titleView.setLayoutParams(sParams);

		// 设置滚动
		titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setEllipsize(TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee scroll without end.
		titleView.setMarqueeRepeatLimit(-1);
		// Keeps the title text in saved instance state, for example across a configuration change.
		titleView.setFreezesText(true);
		titleView.setTextSize(23f);
		titleView.setTextColor(context.getResources().getColor(
				R.color.share_sina_topbar_title));

		rightButton = new Button(context);
		rightButton.setId(R.id.top_bar_right_btn);
		LayoutParams sRight = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sRight.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton.setSingleLine();
		rightButton.setLayoutParams(sRight);
		// Hidden until one of the right-button setters shows it.
		rightButton.setVisibility(View.GONE);

		rightIconButton = new ImageButton(context);
		// A 33 dp square with 8 dp margins and 2 dp padding, pinned to the right; unlike
		// rightButton it has no vertical-centre rule.
		LayoutParams iRight = new LayoutParams((int) (33 * density),
				(int) (33 * density));
		iRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iRight.setMargins((int) (8 * density), (int) (8 * density),
				(int) (8 * density), (int) (8 * density));
		rightIconButton
				.setPadding((int) (2 * density), (int) (2 * density),
						(int) (2 * density), (int) (2 * density));
		rightIconButton.setLayoutParams(iRight);
		rightIconButton.setScaleType(ScaleType.FIT_CENTER);
		// Only setRightIconVisibleValue makes this visible; setRightIcon and setRightClickListener
		// leave it hidden.
		rightIconButton.setVisibility(View.GONE);

		rightTextView = new TextView(context);
		LayoutParams tRight = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tRight.setMargins((int) (8 * density), (int) (8 * density),
				(int) (8 * density), (int) (8 * density));
		rightTextView
				.setPadding((int) (2 * density), (int) (2 * density),
						(int) (2 * density), (int) (2 * density));
		rightTextView.setLayoutParams(tRight);
		// Shown only through setRightTextViewVisibleValue.
		rightTextView.setVisibility(View.GONE);

		moreButton = new Button(context);
		moreButton.setId(R.id.top_bar_more_btn);
		// No layout params are set here; setMoreButtonVisible places it left of the right button.
		moreButton.setVisibility(View.GONE);

		// 给TopBar上的元素排排队

		addView(leftButton);
		// Children added later draw on top. rightButton, rightIconButton and rightTextView all
		// align to the parent's right, so any two shown at once overlap.
		addView(titleView);
		addView(rightButton);
		addView(rightIconButton);
		addView(rightTextView);
		addView(moreButton);
	}

	/**
	 * Set top bar title
	 * 
	 * @param title
	 *            TopBar title
	 */
	public void setTitle(String title) {
		titleView.setText(title);

	}

	/**
	 * Set top bar title
	 * 
	 * @param resID
	 *            string resource id
	 */
	public void setTitle(int resID) {
		titleView.setText(context.getString(resID));

	}

	public void setRightButtonText(String text) {
		// Null or empty text is ignored and leaves the button unchanged;
		// setRightButtonTextIncludeEmpty applies it instead.
		if (!TextUtils.isEmpty(text)) {
			rightIconButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(text);
		}
	}

	public void setRightButtonText(int id) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(id);
	}

	public void setRightButtonTextColor(int color) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(color);
	}

	/**
	 * Set a compound drawable as right button
	 * 
	 * @param leftDrawable
	 *            left drawable resource
	 */
	public void setRightButtonDrawableLeft(int leftDrawable) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0,
				0);
		rightButton.setCompoundDrawablePadding(0);
	}

	public void setRightButtonDrawableLeft(String path) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		// Limits the button to 70 dp by 30 dp, and the path is only stored as the button's tag.
		rightButton.setMaxWidth((int) (maxIconSize * DensityUtil
				.getDensity(context)));
		rightButton.setMaxHeight((int) (30 * DensityUtil.getDensity(context)));
		rightButton
				.setTag(path);
	}

	/**
	 * Set a drawable as right button
	 * 
	 * @param drawable
	 *            drawable resource
	 */
	public void setRightButtonDrawable(int drawable) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(drawable);
		// Replaces any layout params set earlier, such as those from setMoreButtonVisible or
		// setRightButtonDrawableRect, with a wrap-content box that is vertically centred and
		// aligned right.
		LayoutParams sRight = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sRight.addRule(RelativeLayout.CENTER_VERTICAL);
		sRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The top padding of 2 is raw pixels and is not scaled by density.
		rightButton.setPadding(0, 2, 0, 0);
		rightButton.setSingleLine();
		rightButton.setLayoutParams(sRight);
	}

	public void setRightButtonDrawableRect(int drawable) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(drawable);
		// A 25 dp square with 10 dp top and right margins; with no vertical-centre rule it sits
		// near the top, for example a 50 px square 20 px down at density 2.
		LayoutParams sRight = new LayoutParams((int) (25 * density),
				(int) (25 * density));
		sRight.setMargins(0, (int) (10 * density), (int) (10 * density), 0);
		sRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton.setSingleLine();
		rightButton.setLayoutParams(sRight);
	}

	public void setRightButtonTextIncludeEmpty(String content) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		// Unlike setRightButtonText(String), empty or null content is applied here, which clears
		// the label.
		rightButton.setText(content);
	}

	/**
	 * Set a compound drawable as right button
	 * 
	 * @param bottomDrawable
	 *            bottom drawable resource
	 */
	public void setRightButtonDrawableBottom(int bottomDrawable) {
		rightIconButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				bottomDrawable);
		rightButton.setCompoundDrawablePadding(3);

	}

	/**
	 * Set click listener of right button
	 * 
	 * @param listener
	 *            OnClickListener
	 */
	public void setRightButtonClickListener(OnClickListener listener) {
		// A null listener is ignored, so this cannot remove one already set.
		if (listener != null) {
			rightIconButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(listener);
		}
	}

	// ----------------------华丽的分割线----------------------

	/**
	 * Set click listener of left button(back button)
	 * 
	 * @param listener
	 *            OnClickListener
	 */
	public void setLeftClick(OnClickListener listener) {
		// Replaces the default back listener set in initViews; null is passed through.
		leftButton.setOnClickListener(listener);

	}

	/**
	 * Set drawable of left button(back button)
	 * 
	 * @param drawable
	 *            drawable resource
	 */
	public void setLeftIcon(int drawable) {
		// Sets a blank label at 10 sp. It then swaps the params for a 32 dp square centred
		// vertically, which drops the 5 dp and 7 dp margins from initViews.
		leftButton.setText(" ");
		leftButton.setTextSize(10f);
		LayoutParams lbtnParams = new LayoutParams((int) (32 * density),
				(int) (32 * density));
		lbtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftButton.setLayoutParams(lbtnParams);
		leftButton.setBackgroundResource(drawable);
	}

	/**
	 * Set right button image
	 * 
	 * @param drawable
	 *            resource
	 */
	public void setRightIcon(int drawable) {
		// Changes only the image; the button stays hidden until setRightIconVisibleValue shows it.
		rightIconButton.setImageResource(drawable);
	}

	/**
	 * Set right button image, and clear background
	 * 
	 * @param drawable
	 */
	public void setRightIcon2ClearBackground(int drawable) {
		setRightIcon(drawable);
		// A null background leaves only the image drawn.
		rightIconButton.setBackgroundDrawable(null);
	}

	/**
	 * Set click listener for right button
	 * 
	 * @param listener
	 *            click listener
	 */
	public void setRightClickListener(OnClickListener listener) {
		// Acts on the icon button, not rightButton; setRightButtonClickListener handles
		// rightButton.
		rightIconButton.setOnClickListener(listener);
	}

	// ----------------------华丽的分割线----------------------

	public void setRightTextViewBackground(int drawable) {
		rightTextView.setBackgroundResource(drawable);
	}

	public void setRightIconVisibleValue(int value) {
		rightIconButton.setVisibility(value);
	}

	public void setLeftIconVisibleValue(int value) {
		leftButton.setVisibility(value);
	}

	public void setRightTextViewLeftIcon(Drawable drawable) {
		rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
	}

	public void setRightTextViewText(String text) {
		// Text that StringUtil.isEmpty reports as empty is ignored, so the previous text stays.
		if (!StringUtil.isEmpty(text)) {
			rightTextView.setText(text);
		}
	}

	public void setRightTextViewVisibleValue(int value) {
		rightTextView.setVisibility(value);
	}

	/**
	 * Set click listener for right text view
	 * 
	 * @param listener
	 *            click listener
	 */
	public void setRightTextViewClickListener(OnClickListener listener) {
		if (listener != null) {
			rightTextView.setOnClickListener(listener);
		}
	}

	// ----------------------华丽的分割线----------------------

	public void setMoreButtonText(String text) {
		if (!StringUtil.isEmpty(text)) {
			moreButton.setText(text);
		}
	}

	public void setMoreButtonVisible() {
		moreButton.setVisibility(View.VISIBLE);
		// 调整一下moreButton的位置
		LayoutParams mParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchors moreButton to the left of the view with id top_bar_right_btn, which is
		// rightButton; it gets 6 dp top and bottom margins, a 5 dp right margin and 5 dp padding.
		mParams.addRule(LEFT_OF, R.id.top_bar_right_btn);
		mParams.setMargins(0, (int) (6 * density), (int) (5 * density),
				(int) (6 * density));

		moreButton.setPadding((int) (5 * density), (int) (5 * density),
				(int) (5 * density), (int) (5 * density));
		moreButton.setLayoutParams(mParams);

		// 最右边的也调整一下
		LayoutParams sRight = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// This also replaces rightButton's params with a right-aligned box, 6 dp margins and no
		// vertical-centre rule. A later setRightButtonDrawable or setRightButtonDrawableRect
		// overwrites it.
		sRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sRight.setMargins(0, (int) (6 * density), (int) (6 * density),
				(int) (6 * density));

		rightButton.setPadding((int) (5 * density), (int) (5 * density),
				(int) (5 * density), (int) (5 * density));
		rightButton.setLayoutParams(sRight);
	}

	public void setMoreButtonBackgroundResource(int resID) {
		moreButton.setBackgroundResource(resID);

	}

	public void setMoreButtonClickListener(OnClickListener listener) {
		// Null is ignored, so an existing listener stays in place.
		if (listener != null) {
			moreButton.setOnClickListener(listener);
		}
	}
}
