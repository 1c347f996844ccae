package com.brirovia.photosticker.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brirovia.photosticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The editor's e-mail share: a mail composer with subject, text and the saved picture. */
@RunWith(RobolectricTestRunner.class)
public class EmailShareTest {

	@Test
	public void emailStartsSendIntentWithSubjectTextAndPicture() {
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		File picture = new File(editor.getCacheDir(), ".DC1.jpg");
		// As PasterActivity calls it for the share_email button.
		ShareUtils.sendEmail(editor, editor.getString(R.string.menu_share_email_subject),
				editor.getString(R.string.menu_share_email_content), picture);

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("My Photo Sticker picture", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Here is a picture I made with Photo Sticker.", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/jpeg", send.getType());
	}
}
