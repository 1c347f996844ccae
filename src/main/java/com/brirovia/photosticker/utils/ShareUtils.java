package com.brirovia.photosticker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing through other apps on the device.
 */
public final class ShareUtils {

	/**
	 * Opens a mail composer (through the chooser) with the subject, the text and the file attached.
	 */
	public static void sendEmail(Context context, String subject, String body, File attachment) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The type is image/jpeg whatever the file holds, so the chooser offers apps that take
		// images.
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
