/*
 * Tests WXEntryActivity started as the editor starts it, with "launch" and "file_path" extras.
 * Without the WeChat package it toasts and finishes. With the package it starts an intent to that
 * package carrying the image path and a 150 by 150 thumbnail, and a later response intent gives
 * the result toast. Undecodable and missing files give their own failure toasts.
 */
package com.brirovia.photosticker.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirovia.photosticker.activity.ShareTestSupport;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Sending the picture to WeChat through the stand-in API, as the editor starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatShareTest {

	/**
	 * setup() runs the lifecycle through resume, so the send or the toast has already happened on
	 * return. The controller is returned so a test can deliver a response intent afterwards.
	 */
	private static ActivityController<WXEntryActivity> open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("launch", "menue").putExtra("file_path", path);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
	}

	@Test
	public void withoutWeChatShowsInstallToast() throws Exception {
		WXEntryActivity activity = open(ShareTestSupport.picture()).get();
		assertEquals("Please install the WeChat app.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sendsImageWithThumbnailAndResponseShowsToast() throws Exception {
		// Registering com.tencent.mm makes the activity find WeChat, unlike the test above where
		// it toasts instead.
		ShareTestSupport.install("com.tencent.mm");
		String picture = ShareTestSupport.picture();
		ActivityController<WXEntryActivity> controller = open(picture);
		Intent sent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(picture, sent.getStringExtra("wx_image_path"));
		byte[] thumb = sent.getByteArrayExtra("wx_thumb_data");
		Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		// The thumbnail bytes must decode to a 150 by 150 bitmap.
		assertEquals(150, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
		assertTrue(controller.get().isFinishing());

		// newIntent delivers the response to the same activity, and ERR_OK gives the "Shared."
		// toast.
		controller.newIntent(new Intent().putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK));
		assertEquals("Shared.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void squarePictureIsSentAndUndecodableFileFails() throws Exception {
		ShareTestSupport.install("com.tencent.mm");
		// A picture already 150 by 150 still yields a 150-wide thumbnail.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] thumb = shadowOf(open(file.getPath()).get()).getNextStartedActivity().getByteArrayExtra("wx_thumb_data");
		assertEquals(150, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

		try (FileOutputStream out = new FileOutputStream(file)) {
			// The same file is overwritten with text, so it exists but cannot be decoded. Then no
			// intent is started, "Sharing failed." is shown and the activity finishes.
			out.write("not a picture".getBytes());
		}
		WXEntryActivity text = open(file.getPath()).get();
		assertNull(shadowOf(text).getNextStartedActivity());
		assertEquals("Sharing failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(text.isFinishing());
	}

	@Test
	public void missingFileGivesItsToast() throws Exception {
		ShareTestSupport.install("com.tencent.mm");
		// A path that does not exist gives its own toast rather than the decode failure.
		open(ShareTestSupport.picture() + ".gone");
		assertEquals("The picture file does not exist.", ShadowToast.getTextOfLatestToast());
	}
}
