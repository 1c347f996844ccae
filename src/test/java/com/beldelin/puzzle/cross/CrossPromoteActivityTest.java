/*
 * Drives CrossPromoteActivity under Robolectric. The first test checks the five-row promotion
 * list, the AppLock row's title, description and icon, the market link a row tap opens, and that
 * the back view finishes the screen. The second test registers a fake package with the shadow
 * package manager and checks that the installed check tells it apart from a package that is
 * absent.
 */
package com.beldelin.puzzle.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelin.puzzle.cross.resources.Ids;
import com.beldelin.puzzle.cross.resources.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoteActivityTest {

	@Test
	public void listsFivePromotedAppsAndClosesOnBack() {
		CrossPromoteActivity activity = Robolectric.buildActivity(CrossPromoteActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(Ids.cross_app_list);
		assertEquals(5, list.getAdapter().getCount());
		// getChildCount counts the rows actually laid out, so 5 here means setup() gave the list
		// enough height for every row, not only that the adapter holds five items.
		assertEquals(5, list.getChildCount());
		View row = list.getChildAt(1);
		assertTrue(row.getHeight() > 0);
		assertEquals("AppLock", ((TextView) row.findViewById(Ids.cross_app_title)).getText().toString());
		assertEquals(activity.getString(Strings.tacoty_cross_applock), ((TextView) row.findViewById(Ids.cross_app_description)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(Ids.cross_app_icon)).getDrawable());

		// Position 1 and id 1 select the same AppLock row checked above, so the started intent
		// must carry its market link.
		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=cn.menue.applock.international", started.getDataString());

		activity.findViewById(Ids.cross_title_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void readsInstalledAppsFromThePackageManager() {
		PackageInfo info = new PackageInfo();
		info.packageName = "cn.menue.cacheclear";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// installPackage changes only the shadow's package table, so only this test's package
		// manager reports the app as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

		CrossPromoteActivity activity = Robolectric.buildActivity(CrossPromoteActivity.class).setup().get();
		assertTrue(activity.isAppInstalled("cn.menue.cacheclear"));
		assertFalse(activity.isAppInstalled("cn.menue.applock.international"));
	}
}
