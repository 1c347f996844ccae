package com.brirovia.photosticker.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.brirovia.photosticker.model.TextStyle;

/**
 * 贴片
 *
 */
public class Paster {

    // 贴纸图像及边框图片的中心位置
    float x = 0;
    float y = 0;

    // 图片原始的宽度和高度
    float width = 0;
    float height = 0;

    // 贴纸图片
    Bitmap displayBitmap = null;

    // 贴纸的ID
    int type = 0;

    // 翻转动画的进度，取值为0到1
    float flipProgress = 0f;

    // 图片是否水平翻转
    boolean flipped = false;

    // 是否被选中
    boolean selected = false;

    // 图片的变换矩阵
    Matrix matrix = new Matrix();

    // 贴纸类型
    PasterType kind = PasterType.OTHER;

    Bitmap sourceBitmap = null;

    private TextStyle textStyle;

    /**
     * 贴纸
     *
     * @param bitmap
     *            原始贴图
     * @param type
     *            ID
     */
    public Paster(Bitmap bitmap, int type) {
        super();
        this.displayBitmap = bitmap;
        this.type = type;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    /**
     * Sticker that also keeps the bitmap its scaled copies are made from
     *
     * @param pasterBitmap
     *            贴纸图像
     * @param sourceBitmap
     *            bitmap that scaling starts from
     * @param type
     *            ID
     * @param x
     *            左上角横坐标
     * @param y
     *            左上角纵坐标
     * @param kind
     *            贴纸类型
     */
    public Paster(Bitmap pasterBitmap, Bitmap sourceBitmap, int type, float x,
                  float y, PasterType kind) {

        this(pasterBitmap, type);
        this.sourceBitmap = sourceBitmap;

        if (pasterBitmap != null) {
            // The given x and y are the top-left corner; they are stored as the centre by adding
            // half the bitmap size.
            this.x = x + pasterBitmap.getWidth() / 2;
            this.y = y + pasterBitmap.getHeight() / 2;
        } else {
            // Without a bitmap yet, setBitmap later centres the layer on the given x and y.
            this.x = x;
            this.y = y;
        }

        this.kind = kind;
    }

    /**
     * 1 returns x, 2 returns y; any other value throws NullPointerException by unboxing null.
     */
    public final float getCoordinate(int direction) {
        if (direction == 1) {
            return x;
        } else if (direction == 2) {
            return y;
        } else {
            return ((Float) null).floatValue();
        }
    }

    /**
     * 图像宽度
     */
    public final float getWidth() {
        return this.width;
    }

    /**
     * 图像高度
     */
    public final float getHeight() {
        return this.height;
    }

    /**
     * 设置贴图
     *
     * @param textWord
     */
    public final void setBitmap(Bitmap textWord) {
        if (textWord != null) {
            this.displayBitmap = textWord;
            width = displayBitmap.getWidth();
            height = displayBitmap.getHeight();
            // Adds half the new size to the current x and y, so each call moves the centre
            // further.
            this.x = x + textWord.getWidth() / 2;
            this.y = y + textWord.getHeight() / 2;
        }
    }

    /**
     * 设置贴图
     *
     * @param textWord
     */
    public final void setBitmapOnly(Bitmap textWord) {
        // Replaces the bitmap without updating width, height or position.
        this.displayBitmap = textWord;
    }

    /**
     * Sets the bitmap that scaling starts from
     *
     * @param sourceBitmap
     */
    public final void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public final TextStyle getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void recycle() {

        // Frees both bitmaps; the fields keep pointing at the recycled objects.
        if (this.displayBitmap != null && !this.displayBitmap.isRecycled()) {
            displayBitmap.recycle();
        }

        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }
}
