/*
 * Robolectric tests for the settings screen, the share-accounts list, the about screen and the
 * mention-services list. Each test builds its activity with Robolectric's setup() and drives it
 * with clicks or item clicks. It then checks the started intents, the toggle states and the
 * "menue_preference" store, and the Weibo cases also check the "com_weibo_sdk_android" store.
 * Before each test the PreferenceStore statics are reset and the preferences handle is read again
 * from the new application, so saved states do not carry over from one test to the next.
 */
package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirovia.photosticker.R;
import com.weibo.sdk.android.WeiboServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * The file the share list reads and writes; keys are "share_bbs_preference_key" plus the row
	 * index, so row 1 maps to "share_bbs_preference_key1".
	 */
	private SharedPreferences saved;

	@Before
	public void freshPreferenceStore() throws Exception {
		// Runs before any activity is built, because PreferenceStore keeps its file handle and
		// cache in statics that would still point at the previous test's application.
		ShareTestSupport.freshPreferenceStore();
		saved = RuntimeEnvironment.getApplication().getSharedPreferences("menue_preference", 0);
	}

	private ShareBBSActivity openShareAccounts() {
		// setup() drives create, start and resume, so the list has laid out its rows by the time
		// the activity is returned.
		return Robolectric.buildActivity(ShareBBSActivity.class).setup().get();
	}

	/**
	 * getChildAt only reaches rows that are laid out; all three fit, so the row index equals the
	 * adapter position.
	 */
	private static ToggleButton toggle(ShareBBSActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.lv_share_setting);
		return (ToggleButton) list.getChildAt(row).findViewById(R.id.tb_setting);
	}

	private static void tapRow(ShareBBSActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.lv_share_setting);
		// The row index is passed as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	@Test
	public void settingsRowsOpenTheirScreensAndBackCloses() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivity consumes the queued intent, so the second check sees the about
		// screen, not the share screen again.
		activity.findViewById(R.id.tv_share).performClick();
		assertEquals(ShareBBSActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tv_about).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareRowsShowSavedStates() {
		// Only row 1 is stored as on; rows 0 and 2 are expected to default to off while their keys
		// are absent.
		saved.edit().putBoolean("share_bbs_preference_key1", true).commit();
		ShareBBSActivity activity = openShareAccounts();
		ListView list = (ListView) activity.findViewById(R.id.lv_share_setting);
		assertEquals(3, list.getChildCount());
		assertEquals("Twitter", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText());
		assertFalse(toggle(activity, 0).isChecked());
		assertTrue(toggle(activity, 1).isChecked());
		assertFalse(toggle(activity, 2).isChecked());
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twitterLoginResultTwoTurnsRowTwoOnAndSavesIt() {
		ShareBBSActivity activity = openShareAccounts();
		tapRow(activity, 2);
		// The row starts the login screen for a result; the toggle stays off until a result
		// arrives.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginTwitterUsingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getBooleanExtra("is_just_login", false));
		assertFalse(toggle(activity, 2).isChecked());

		// Result code 2 arrives with no data; the row turns on only after the main looper runs the
		// queued work, hence the idle before the checks.
		shadowOf(activity).receiveResult(started.intent, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toggle(activity, 2).isChecked());
		assertTrue(saved.getBoolean("share_bbs_preference_key2", false));
	}

	@Test
	public void facebookLoginOtherResultLeavesRowOff() {
		ShareBBSActivity activity = openShareAccounts();
		tapRow(activity, 1);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginFaceBookUsingActivity.class.getName(), started.intent.getComponent().getClassName());
		// With result code 0 the row stays off and no key is written at all, which contains()
		// checks rather than a default-false read.
		shadowOf(activity).receiveResult(started.intent, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(toggle(activity, 1).isChecked());
		assertFalse(saved.contains("share_bbs_preference_key1"));
	}

	@Test
	public void sinaTapLogsInThroughWeiboAndTurnsRowOn() {
		// The static authorization is set before the tap; the token check reads the Weibo SDK's
		// own preference file.
		WeiboServer.authorization = WeiboServer.GRANT;
		ShareBBSActivity activity = openShareAccounts();
		tapRow(activity, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toggle(activity, 0).isChecked());
		assertTrue(saved.getBoolean("share_bbs_preference_key0", false));
		assertTrue(activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).contains("token"));
	}

	@Test
	public void tapOnLoggedInSinaRowLogsOutAndTurnsItOff() {
		// Seeds both stores, the row flag and a token that expires at Long.MAX_VALUE, so the row
		// opens checked.
		saved.edit().putBoolean("share_bbs_preference_key0", true).commit();
		SharedPreferences weibo = RuntimeEnvironment.getApplication()
				.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
		weibo.edit().putString("token", "t1").putLong("expiresTime", Long.MAX_VALUE).commit();
		ShareBBSActivity activity = openShareAccounts();
		assertTrue(toggle(activity, 0).isChecked());

		// A tap on a checked row logs out in place: flag written false, token removed, and the
		// null next-activity check shows no login screen was started.
		tapRow(activity, 0);
		assertFalse(toggle(activity, 0).isChecked());
		assertFalse(saved.getBoolean("share_bbs_preference_key0", true));
		assertFalse(weibo.contains("token"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionAndClosesOnTap() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
		activity.findViewById(R.id.rl_about).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void atFriendsListsThreeServicesAndClosesOnDone() {
		AtFriendsActivity activity = Robolectric.buildActivity(AtFriendsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_at_friends);
		assertEquals(3, list.getChildCount());
		assertEquals("Sina Weibo", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());
		// A row tap alone leaves the screen open; only the finish button closes it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.btn_finish).performClick();
		assertTrue(activity.isFinishing());
	}
}
