/*
 * Builds a full-screen dialog from a fixed layout and looks up its title, content area, button row
 * and button views once in the constructor. setMessage and the button setters then fill or reveal
 * these views. Each of them returns the dialog, so calls can be chained before show().
 */
package com.brirovia.photosticker.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.PhotoLogger;

/**
 * 默认DIALOG
 */
public final class DefaultDialog extends Dialog {

	private PhotoLogger logger = PhotoLogger.getInstance();
	/** 上下文 */
	private Context context = null;
	/** 界面控制 */
	private LayoutInflater inflater = null;
	/** 用于填充middlebtn的布局 */
	private LinearLayout belowLayout = null;
	/** 标题layout */
	private LinearLayout titleLayout = null;

	private DisplayMetrics metrics = null;

	private ImageView icon;

	/** 标题 */
	private TextView titleView;

	private Button positiveButton;

	private Button negativeButton;

	private Button middleButton;

	/** 内容复合 */
	private LinearLayout contentLayout;

	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	public DefaultDialog(Context context) {
		// The style resource is passed to Dialog and sets the dialog's window theme.
		super(context, R.style.myDialogTheme2);
		// The fullscreen window flag hides the status bar while the dialog is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.d_dialog_default);
		this.context = context;
		// Screen metrics are read once here; setMessage uses their density to turn its fixed width
		// into pixels.
		this.metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		inflater = LayoutInflater.from(this.context);
		this.icon = (ImageView) this.findViewById(R.id.icon);
		this.titleView = (TextView) this.findViewById(R.id.dialog_title);
		this.contentLayout = (LinearLayout) this
				.findViewById(R.id.dialog_content_main);
		// The same full-width, wrap-height LayoutParams instance is applied to the content, button
		// row and title layouts.
		this.contentLayout.setLayoutParams(this.layoutParams);

		this.belowLayout = (LinearLayout) this.findViewById(R.id.below);
		this.belowLayout.setLayoutParams(this.layoutParams);
		this.titleLayout = (LinearLayout) this
				.findViewById(R.id.dialog_title_layout);
		this.titleLayout.setLayoutParams(this.layoutParams);

		this.positiveButton = (Button) this
				.findViewById(R.id.dialog_positive_button);

		this.negativeButton = (Button) this
				.findViewById(R.id.dialog_negative_button);

		this.middleButton = (Button) this
				.findViewById(R.id.dialog_middle_button);
	}

	/**
	 * 设置对话框内容
	 * 
	 * @param contentTextId
	 *            内容资源ID
	 * 
	 * @return
	 */
	public final DefaultDialog setMessage(int contentTextId) {
		// The message is 200 dp wide in pixels, and the cast drops any fraction; for example,
		// density 2.625 gives 525 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (200 * metrics.density),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflating with a null parent drops the root's layout attributes, so the width and height
		// are set explicitly just below.
		TextView tv = (TextView) inflater.inflate(R.layout.d_textview,
				null);
		tv.setText(contentTextId);
		tv.setLayoutParams(params);
		// The content area is made visible in case the layout starts with it hidden.
		contentLayout.setVisibility(View.VISIBLE);
		// Earlier content is cleared, so a repeated call replaces the message instead of adding a
		// second one.
		contentLayout.removeAllViews();
		contentLayout.addView(tv);
		return this;
	}

	/**
	 * 设置肯定按钮
	 * 
	 * @param listener
	 * @return
	 */
	public final DefaultDialog setPositiveButton(View.OnClickListener listener) {
		this.positiveButton.setVisibility(View.VISIBLE);
		// The button row is shown as well, because a visible button inside a hidden row would not
		// appear.
		this.findViewById(R.id.below).setVisibility(View.VISIBLE);
		this.positiveButton.setOnClickListener(listener);
		return this;
	}

	/**
	 * 设置否定按钮
	 * 
	 * @param listener
	 * @return
	 */
	public final DefaultDialog setNegativeButton(View.OnClickListener listener) {
		this.negativeButton.setVisibility(View.VISIBLE);
		this.findViewById(R.id.below).setVisibility(View.VISIBLE);
		this.negativeButton.setOnClickListener(listener);
		return this;
	}

}
