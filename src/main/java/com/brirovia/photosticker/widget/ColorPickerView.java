/*
 * Draws a rounded horizontal bar filled with a gradient through a fixed list of colors, and
 * reports a color to a listener as the finger presses or drags on it. init fixes the size from the
 * screen width and dimension resources and builds the shader once. onMeasure and onDraw reuse
 * those fields, and onTouchEvent maps the touch x onto the same color stops by blending each ARGB
 * channel.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirovia.photosticker.R;

public class ColorPickerView extends View {

    private int[] colors;
    private int width;
    private int height;
    private Paint paint;
    private OnColorChangedListener listener;
    // 顶部留白
    private int topGap;
    /**
     * Used as the inset on both the left and right sides of the bar.
     */
    private int rightGap;

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public ColorPickerView(Context context) {
        super(context);
        init(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        width = getResources().getDisplayMetrics().widthPixels; //控件默认宽度
        height = context.getResources().getDimensionPixelSize(R.dimen.color_height); //控件默认高度

        topGap = context.getResources().getDimensionPixelSize(R.dimen.color_popup_top_gap);//颜色条顶部留白
        rightGap = context.getResources().getDimensionPixelSize(R.dimen.color_popup_right_gap);//颜色条右侧留白

        // Nine stops make eight equal segments; red appears at both the third stop and the end.
        colors = new int[]{ //色谱色条
                Color.BLACK, Color.WHITE, Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED
        };
        // The gradient spans the same inset rectangle that onDraw fills, so the stops line up with
        // the drawn bar.
        LinearGradient shader = new LinearGradient(rightGap, topGap, width - rightGap, height + topGap, colors,
                null, Shader.TileMode.MIRROR);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(rightGap, topGap, width - rightGap, height + topGap);

        canvas.drawRoundRect(rect,
                getResources().getDimensionPixelSize(R.dimen.color_rx_ry),
                getResources().getDimensionPixelSize(R.dimen.color_rx_ry),
                paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not consulted; the height includes the top gap above the
        // bar.
        setMeasuredDimension(width, height + topGap);
    }

    /**
     * Blends one channel linearly, e.g. 0 to 255 at 0.5 gives Math.round(127.5) = 128.
     */
    private static int interpolate(int color1, int color2, float amount) {
        return Math.round((color2 - color1) * amount) + color1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    int colors[] = this.colors;
                    float x = event.getX();
                    // 触点所在的色段，限制在有效范围内
                    int bucket = (int) Math.ceil(x / (width / (float) (colors.length - 1)));
                    // Keeps both array indexes valid; x = 0 gives ceil 0, raised to 1.
                    bucket = Math.max(1, Math.min(bucket, colors.length - 1));
                    int c0 = colors[bucket - 1];
                    int c1 = colors[bucket];
                    // 触点在该色段内的位置
                    float p = x / (width / (float) (colors.length - 1)) - (bucket - 1);
                    int color = Color.argb(
                            interpolate(Color.alpha(c0), Color.alpha(c1), p),
                            interpolate(Color.red(c0), Color.red(c1), p),
                            interpolate(Color.green(c0), Color.green(c1), p),
                            interpolate(Color.blue(c0), Color.blue(c1), p));
                    listener.onColorChanged(color);

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims the gesture, so the MOVE events after DOWN keep arriving.
        return true;
    }

}
