/*
 * Checks that WordEditActivity, started with a bubble bitmap and text settings as extras, returns
 * RESULT_OK when its complete button is clicked. The result holds the rendered picture and the
 * edited text, size and color.
 */
package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brirovia.photosticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordEditActivityTest {

	@Test
	public void returnsRenderedBitmapAndTextAsResult() {
		Bitmap bubble = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888);
		bubble.eraseColor(Color.YELLOW);
		// isfirst false with text, color and size starts the editor with that text already in
		// place.
		Intent start = new Intent().putExtra("bitmap", bubble).putExtra("isfirst", false)
				.putExtra("text", "Hello").putExtra("text_color", Color.BLUE).putExtra("text_size", 20f);
		WordEditActivity a = Robolectric.buildActivity(WordEditActivity.class, start).setup().get();
		PasterActivityTest.idle();
		// Appending keeps the initial "Hello", so the returned text is "Hello you".
		a.editText.append(" you");
		a.findViewById(R.id.write_complete_imageview).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent data = shadowOf(a).getResultIntent();
		Bitmap pic = data.getParcelableExtra("pic");
		assertNotNull(pic);
		// The rendered picture is as wide as the edit text, so layout must have run before the
		// click.
		assertEquals(a.editText.getWidth(), pic.getWidth());
		assertEquals("Hello you", data.getStringExtra("text"));
		assertEquals(20f, data.getFloatExtra("text_size", 0), 0.01f);
		assertEquals(Color.BLUE, data.getIntExtra("text_color", 0));
	}
}
