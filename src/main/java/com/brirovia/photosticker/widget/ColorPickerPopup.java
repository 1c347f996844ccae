/*
 * Shows a ColorPickerView as a full-width, content-height popup, and the picker sends each color
 * change straight to the listener passed in.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.brirovia.photosticker.R;

public final class ColorPickerPopup extends PopupWindow
{

    public ColorPickerPopup(Context context, OnColorChangedListener listener)
    {
        super(context);

        ColorPickerView color_picker_view = new ColorPickerView(context);
        color_picker_view.setOnColorChangedListener(listener);
        color_picker_view.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setContentView(color_picker_view);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.word_color_progress));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // With the background drawable set above, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }
}
