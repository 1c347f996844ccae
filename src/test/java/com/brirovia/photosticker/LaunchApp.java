/*
 * Finds its activities at run time instead of naming them in code. The launcher class is the
 * package manager's first match for MAIN and LAUNCHER in this package, and the next class comes
 * from the intent the splash started. Each class is loaded with Class.forName and built by
 * Robolectric with the intent that led to it. Both the view dump and the screenshot start from the
 * main window's decor view.
 */
package com.brirovia.photosticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the device would, with Robolectric as its host: the launcher activity that the
 * manifest names, a tap through the splash, then the main screen, which it prints and saves as
 * target/main-screen.png. Run it with the command in README.md; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo;
		System.out.println("launcher activity: " + info.name);
		// The activity receives the same launcher intent it would get from a real launch.
		Activity splash = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
		splash.findViewById(R.id.video_surface).performClick();

		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash tapped, opens: " + next.getComponent().getClassName());
		// The intent recorded from the tap is passed on, so the main activity sees any extras the
		// splash added.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		View root = main.getWindow().getDecorView();
		print(root, "");

		// The bitmap takes the decor view's laid-out size, so the PNG is the size Robolectric gave
		// the window.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target", "main-screen.png");
		// mkdirs creates target when it is missing; its result is ignored because the folder may
		// already exist.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Resource names are only looked up for positive ids whose top byte is 0x7f, the package
		// id of an app's own resources; other ids print no name, so no lookup is made that could
		// fail.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces, so nesting depth shows as indentation.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
