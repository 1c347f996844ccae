/*
 * Editing screen for a text sticker on a PasterEditText. onCreate sets the bubble bitmap from the
 * 'bitmap' extra, or a transparent background when there is none, and when 'isfirst' is false it
 * also restores text, colour and size from the extras. Buttons routed through onWriteTextClick by
 * view id cancel, flip the field with a 3D animation, open or close a colour picker, or return the
 * finished sticker. The colour picker reports back through onColorChanged, and seek-bar progress
 * sets the text size.
 */
package com.brirovia.photosticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.PhotoLogger;
import com.brirovia.photosticker.utils.ImageUtils;
import com.brirovia.photosticker.widget.ColorPickerPopup;
import com.brirovia.photosticker.widget.Flip3DAnimation;
import com.brirovia.photosticker.widget.OnColorChangedListener;
import com.brirovia.photosticker.widget.PasterEditText;
import com.brirovia.photosticker.widget.WordSizePopup;

public class WordEditActivity extends BaseActivity implements OnSeekBarChangeListener, OnColorChangedListener {
    PhotoLogger logger = PhotoLogger.getInstance();
    PasterEditText editText = null;
    private PopupWindow colorPopup = null;
    private WordSizePopup sizePopup = null;
    int maxLength = -1;
    private final TextWatcher textWatcher = new WordEditTextWatcher(this);
    private boolean firstEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_edit);
        editText = (PasterEditText) findViewById(R.id.wirte_edittext);
        // The watcher is attached before text from the extras is set, so restored text also passes
        // through it.
        editText.addTextChangedListener(textWatcher);
        editText.setTextSize(16f);
        editText.setOnFocusChangeListener(new WordEditFocusListener(this));
        editText.requestFocus();
        editText.setFocusable(true);
        Intent intent = getIntent();
        Bitmap bitmap = intent.getParcelableExtra("bitmap");
        if (bitmap != null) {
            // The bitmap is kept as the field's text background as well as drawn, so it can be
            // read back later, as the completion step does for the 'bitmap' extra.
            editText.setTextbackground(bitmap);
            editText.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            editText.setBackgroundDrawable(null);
            editText.setBackgroundColor(Color.TRANSPARENT);
        }

        // With no 'isfirst' extra the screen counts as a new sticker; the 16 default for
        // 'text_size' matches the initial setTextSize.
        firstEdit = intent.getBooleanExtra("isfirst", true);
        if (!firstEdit) {
            String text = intent.getStringExtra("text");
            int color = intent.getIntExtra("text_color", Color.BLACK);
            float size = intent.getFloatExtra("text_size", 16f);
            editText.setText(text);
            editText.setTextColor(color);
            editText.setTextSize(size);
        }
        this.overridePendingTransition(R.anim.menu_in_top, R.anim.menu_out_bottom);
    }

    public void onWriteTextClick(View view) {
        switch (view.getId()) {
            case R.id.write_cancel_imageview: {
                finish();
                break;
            }
            case R.id.write_over_imageview: {
                // The flip pivots on the field's centre; a 300 by 120 pixel field flips about
                // (150, 60).
                float centerX = editText.getWidth() / 2.0f;
                float centerY = editText.getHeight() / 2.0f;
                // 创建3D动画对象
                Flip3DAnimation f3dAnimation = new Flip3DAnimation(centerX, centerY);
                // 动画持续时间
                f3dAnimation.setDuration(500);
                // 动画结束后不保持动画终止时状态
                f3dAnimation.setFillAfter(false);
                // 设置动画插值器
                f3dAnimation.setInterpolator(new AccelerateInterpolator());
                // WordEditAnimationListener handles what follows the flip.
                f3dAnimation.setAnimationListener(new WordEditAnimationListener(this));
                // 开始动画
                editText.startAnimation(f3dAnimation);
                break;
            }
            case R.id.write_complete_imageview: {
                // Focus is dropped before the field is drawn into a bitmap, so the capture is of
                // the unfocused field.
                editText.setFocusable(false);
                Bitmap viewBitmap = ImageUtils.getViewBitmap(editText);
                Bitmap copyViewBitmap = Bitmap.createBitmap(viewBitmap);
                Intent data = new Intent();
                data.putExtra("originalBitmap", viewBitmap);
                data.putExtra("pic", copyViewBitmap);
                // These keys match the ones onCreate reads, so the returned values can be passed
                // back in to edit the sticker again.
                data.putExtra("bitmap", editText.getTextbackground());
                data.putExtra("text", editText.getText().toString());
                data.putExtra("text_size", editText.getTextSizeDp());
                data.putExtra("text_color", editText.getCurrentTextColor());
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.write_color_imageview: {
                // The picker is created on first use and then reused, so a second tap on the
                // button closes the open popup.
                if (colorPopup == null) {
                    colorPopup = new ColorPickerPopup(this, this);
                }
                if (colorPopup.isShowing()) {
                    colorPopup.dismiss();
                } else {
                    colorPopup.showAsDropDown(view, 0, 0);
                }
                break;
            }
        }
    }

    /**
     * Loads the shake animation on each call and runs it on the edit field.
     */
    static void playShakeAnimation(WordEditActivity activity) {
        activity.logger.debug("playShakeAnimation");
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.editText.startAnimation(animation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the size in sp units: progress 24 gives 24sp text, and
        // progress 0 gives zero-size text.
        editText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onColorChanged(int color) {
        // Logs the colour in hex with alpha first; for example, opaque red logs as ffff0000.
        logger.debug("color: " + Integer.toHexString(color));
        editText.setTextColor(color);
    }
}
