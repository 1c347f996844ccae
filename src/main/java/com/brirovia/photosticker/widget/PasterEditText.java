/*
 * An EditText that carries extra data for a word sticker: a background bitmap and an int word
 * type, both kept as set. It also gives the text size converted from pixels to dp, using the
 * density that init stores.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasterEditText extends EditText{
	
	private float density;

	private int wordType;

	private Bitmap textBackground = null;
	
	public PasterEditText(Context context) {
		super(context);
		init();
	}
	
	public PasterEditText(Context context, AttributeSet attrs) { 
        super(context, attrs);
        init();
    }
	
	private void init(){
		density = getResources().getDisplayMetrics().density;
	}

	public final Bitmap getTextbackground() {
		return textBackground;
	}

	public void setTextbackground(Bitmap textbackground) {
		this.textBackground = textbackground;
	}

	/**
	 * Example: 48 px text at density 3.0 gives 16.
	 */
	public final float getTextSizeDp() {
		return getTextSize()/density;
	}

	public final int getWordType() {
		return wordType;
	}

	public void setWordType(int textType) {
		this.wordType = textType;
	}
	
}
