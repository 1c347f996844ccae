package com.brirovia.photosticker.activity;

import android.text.InputFilter;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brirovia.photosticker.model.TextStyle;
import com.brirovia.photosticker.widget.StickerItem;

/**
 * Pre-draw hook that keeps the word-paster edit box inside the text area of its style, and stops
 * input once the text fills that area.
 */
final class PasterTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final PasterActivity activity;

	PasterTextPreDrawListener(PasterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false with no edit box cancels this draw pass. Every other path returns true.
	 */
	@Override
	public boolean onPreDraw() {
		// 没有文字编辑框
		if (activity.pasterEditText == null)
			return false;

		// 获取文字参数
		TextStyle ts = ((StickerItem) activity.pasterEditText.getTag())
				.getTextStyle();
		RelativeLayout.LayoutParams etParams = new RelativeLayout.LayoutParams(ts.getWidth(),
				ts.getHeight());
		etParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Height of the rendered text: line count times line height, e.g. 3 lines of 40 px give
		// 120.
		int textHeight = activity.pasterEditText.getLineCount()
				* activity.pasterEditText.getLineHeight();
		// Half of the vertical span left by the style values, e.g. (300 - 20 - 20) * 0.5 = 130.
		// The text box grows to its full size once the text passes four fifths of this.
		int originHeight = (int) ((ts.getHeight() - ts.getPaddingTop() - ts
				.getPaddingBottom()) * 0.5f);
		// 自动修改参数
		if (!activity.animating
				&& textHeight > originHeight * 4 / 5) {
			// 重置textview参数
			activity.resetPasterEditTextParams();
			activity.logger.error("\u8bbe\u7f6e\u957f\u5ea6\u548c\u5bbd\u5ea6");
			// 执行动画
			activity.resizing = true;
			// resizing stays true until ResizeTextTask ends, which holds off the length cap
			// below while the box animates.
			new ResizeTextTask(activity).execute(ts.getWidth(),
					ts.getHeight());
			// 重设padding
			activity.pasterEditText.setPadding(ts.getPaddingLeft(),
					ts.getPaddingTop(), ts.getPaddingRight(),
					ts.getPaddingBottom());
		}
		// Room for text, keeping one line in reserve.
		int availableHeight = ts.getHeight() - ts.getPaddingTop()
				- ts.getPaddingBottom()
				- activity.pasterEditText.getLineHeight();
		// 文字超过文本框，不能再输入
		if (activity.maxTextLength == 500
				&& !activity.resizing
				&& (textHeight > availableHeight || availableHeight
						- textHeight < activity.pasterEditText
								.getLineHeight())) {
			activity.logger.error("\u8d85\u8fc7\u5927\u5c0f\uff0c\u4e0d\u80fd\u518d\u8f93\u5165");
			// A maxTextLength of 500 marks input as uncapped. Once capped, it holds the
			// current text length, and the LengthFilter freezes input at that length.
			activity.maxTextLength = activity.pasterEditText
					.getText().length();
			activity.pasterEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							activity.maxTextLength) });
			activity.playShakeAnimation();
		}
		// 有空余则继续输入
		if (availableHeight - textHeight > activity.pasterEditText
				.getLineHeight()) {
			// Once more than one spare line is free, the value goes back to 500 and typing can
			// resume.
			activity.maxTextLength = 500;
			activity.pasterEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							activity.maxTextLength) });
		}
		return true;
	}

}
