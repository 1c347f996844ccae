package com.brirovia.photosticker.widget;

/**
 * Receives the picked colour from the colour picker.
 */
public interface OnColorChangedListener
{

    /**
     * Called when color changed.
     * 
     * @param color
     *            The color changed
     */
    public void onColorChanged(int color);

}
