/*
 * Full-width popup holding a single seek bar whose changes go to the given listener.
 * setSeekBarProgress lets the caller position the bar, for example before showing the popup.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.brirovia.photosticker.R;

public final class WordSizePopup extends PopupWindow {

	private SeekBar seekBar = null;

	public WordSizePopup(Context context,
			SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.layout_word_size_popup, null);
		this.seekBar = (SeekBar) contentView
				.findViewById(R.id.word_size_seekbar);
		this.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		// Progress runs from 0 to 50, and the seek bar clamps a higher value passed to
		// setSeekBarProgress down to 50.
		this.seekBar.setMax(50);
		setContentView(contentView);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.word_size_seekbar_bg));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
	}

	public final void setSeekBarProgress(int progress) {
		// The seek bar is assigned in the constructor, so this check does not fail after
		// construction.
		if (this.seekBar != null) {
			this.seekBar.setProgress(progress);
		}
	}
}
