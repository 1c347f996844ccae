/*
 * Robolectric tests for the Weibo compose screen and its friend picker, run against the
 * WeiboServer statics, which setUp clears and sets to GRANT before each test. setUp also resets
 * LocationHelper's statics and writes a PNG to the cache as the picture to share; compose() opens
 * the screen on that file through the "file_path" extra. click() idles the main looper after each
 * tap, so posted work such as login, posting and toasts has run before the assertions. The picker
 * is started with the very intent the compose screen asked for, and its result is handed back with
 * receiveResult.
 */
package com.brirovia.photosticker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.FriendsAdapter;
import com.brirovia.photosticker.model.MentionList;
import com.brirovia.photosticker.model.MentionUser;
import com.brirovia.photosticker.utils.LocationHelper;
import com.weibo.sdk.android.WeiboServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboActivityTest {

	private Application app;
	private File image;
	/**
	 * Kept by pickFriend so a later receiveResult matches the compose screen's pending request.
	 */
	private Intent pickerRequest;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		WeiboServer.authorization = WeiboServer.GRANT;
		// Friends and posted statuses live in static lists that outlive each test, so both are
		// emptied first.
		WeiboServer.friends.clear();
		WeiboServer.statuses.clear();
		// LocationHelper caches the manager, the fix and its guard in statics; each test has a new app.
		for (String name : new String[] {"locationManager", "latitude", "longitude", "locating"}) {
			Field field = LocationHelper.class.getDeclaredField(name);
			field.setAccessible(true);
			// The fields are reached by name; "locating" gets a boxed false, and the cached
			// manager and fix get null.
			field.set(null, name.equals("locating") ? (Object) false : null);
		}
		image = new File(app.getCacheDir(), "share.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// An 8x8 bitmap saved as PNG; its bytes are later compared with the posted "pic"
			// field.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private SinaWeiboActivity compose() {
		Intent intent = new Intent(app, SinaWeiboActivity.class).putExtra("file_path", image.getPath());
		return Robolectric.buildActivity(SinaWeiboActivity.class, intent).setup().get();
	}

	private SinaChooseFriendActivity pickFriend(SinaWeiboActivity compose) {
		compose.findViewById(R.id.btn_to).performClick();
		// The picker is built from this request intent, so it sees the same extras the compose
		// screen put there.
		pickerRequest = shadowOf(compose).getNextStartedActivityForResult().intent;
		SinaChooseFriendActivity picker = Robolectric.buildActivity(SinaChooseFriendActivity.class, pickerRequest).setup().get();
		// Idles so that the picker's first page load, or its login, has finished before the test
		// reads its views.
		idle();
		return picker;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private ShadowLocationManager locations() {
		return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void sendLogsInThenPostsTextFileAndCoordinates() throws Exception {
		// The GPS fix is seeded before the screen opens; the post is expected to carry "lat" 35.5
		// and "long" 139.75.
		locations().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.5, 139.75));
		SinaWeiboActivity compose = compose();
		((EditText) compose.findViewById(R.id.edit_content)).setText("hello");
		// The counter shows characters used out of 140; "hello" is 5.
		assertEquals("5/140", text(compose, R.id.txt_content_length));
		// The topic button appends the your_topic string, which the expected post text adds to
		// "hello".
		click(compose, R.id.btn_topic);
		click(compose, R.id.btn_location);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.iv_location_here).getVisibility());

		// The first Send finds no stored token: it logs in and reports the post failed; the next Send posts.
		click(compose, R.id.top_bar_right_btn);
		assertTrue(WeiboServer.statuses.isEmpty());
		assertEquals(compose.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
		click(compose, R.id.top_bar_right_btn);

		assertEquals(1, WeiboServer.statuses.size());
		JSONObject status = WeiboServer.statuses.get(0);
		assertEquals("hello" + compose.getString(R.string.your_topic), status.getString("text"));
		byte[] picture = Files.readAllBytes(image.toPath());
		// The file is read before deleting; delete returning true shows it still existed after the
		// post.
		assertTrue(image.delete());
		assertArrayEquals(picture, (byte[]) status.get("pic"));
		assertEquals("35.5", status.getString("lat"));
		assertEquals("139.75", status.getString("long"));
		assertEquals(compose.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		assertTrue(compose.isFinishing());
	}

	@Test
	public void postOver140CharactersOrWhoseFileIsGoneIsRefused() {
		SinaWeiboActivity compose = compose();
		((EditText) compose.findViewById(R.id.edit_content)).setText(new String(new char[150]).replace('\0', 'a'));
		// 150 characters is over the 140 limit; the second Send, which would post once a token is
		// stored, is refused as well.
		click(compose, R.id.top_bar_right_btn);
		click(compose, R.id.top_bar_right_btn);
		((EditText) compose.findViewById(R.id.edit_content)).setText("hello");
		// Once the text is valid, the picture file is removed, so this send fails on the missing
		// file.
		assertTrue(image.delete());
		click(compose, R.id.top_bar_right_btn);

		// None of the three sends posted, the last toast is send_fail and the screen stays open.
		assertTrue(WeiboServer.statuses.isEmpty());
		assertEquals(compose.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
	}

	@Test
	public void locationListenerStoresAFixAndAllowsANewRequest() {
		SinaWeiboActivity compose = compose();
		click(compose, R.id.btn_location);
		assertEquals(1, locations().getLocationUpdateListeners().size());

		// The fix is stored as strings, so -33.25 and 151.5 read back as "-33.25" and "151.5", and
		// the listener has been removed.
		locations().simulateLocation(fix(-33.25, 151.5));
		idle();
		assertEquals("-33.25", LocationHelper.getLatitude());
		assertEquals("151.5", LocationHelper.getLongitude());
		assertTrue(locations().getLocationUpdateListeners().isEmpty());

		// Two more clicks leave one listener, so a second request while one is pending adds none.
		click(compose, R.id.btn_location);
		click(compose, R.id.btn_location);
		assertEquals(1, locations().getLocationUpdateListeners().size());
	}

	@Test
	public void facePanelPagesAndInsertsAFace() {
		SinaWeiboActivity compose = compose();
		// The user is typing in the text box; Robolectric keeps the focused view in its shadow.
		shadowOf(compose).setCurrentFocus(compose.findViewById(R.id.edit_content));
		click(compose, R.id.btn_face);
		View panel = compose.findViewById(R.id.layout_show_face);
		assertEquals(View.VISIBLE, panel.getVisibility());

		ViewPager pager = (ViewPager) compose.findViewById(R.id.view_page_face);
		// After moving to page 2, dot 0 is enabled and dot 2 disabled: the current page's dot is
		// the disabled one.
		pager.setCurrentItem(2);
		idle();
		LinearLayout dots = (LinearLayout) compose.findViewById(R.id.dot_layout);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());

		GridView lastPage = null;
		// The page whose grid holds 12 faces is the one used, and its cell 11 is the face tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_view_face);
			if (grid.getAdapter().getCount() == 12) {
				lastPage = grid;
			}
		}
		ViewGroup cell = (ViewGroup) lastPage.getChildAt(11);
		cell.findViewById(R.id.img_face).performClick();

		// The face's text goes into the empty box and the panel closes.
		assertEquals("[左哼哼]", text(compose, R.id.edit_content));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void friendPickerPagesFriendsAndTheChosenNameIsAppended() {
		// Twelve friends: page 1 shows ten plus a loading row, 11 rows in all.
		for (int i = 1; i <= 12; i++) {
			WeiboServer.friends.add("friend" + i);
		}
		SinaWeiboActivity compose = compose();
		SinaChooseFriendActivity picker = pickFriend(compose);
		ListView list = (ListView) picker.findViewById(R.id.listview_choose_friend);
		// The first page ends in a loading row; scrolling it into view asks for page 2.
		assertEquals(11, list.getAdapter().getCount());
		// Selecting position 10, the loading row, requests page 2; after idling there are 12 rows,
		// the twelve friends and no loading row.
		list.setSelection(10);
		idle();
		assertEquals(12, list.getAdapter().getCount());

		// The view is passed as null; the picker is expected to finish with "@friend11", the
		// eleventh friend at position 10.
		list.performItemClick(null, 10, 10);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("@friend11", result.getStringExtra("name"));

		shadowOf(compose).receiveResult(pickerRequest, shadowOf(picker).getResultCode(), result);
		// The name is appended followed by a space.
		assertEquals("@friend11 ", text(compose, R.id.edit_content));
	}

	@Test
	public void friendListBuiltEmptyEndsAFullPageInALoadingRow() {
		MentionList friends = new MentionList();
		friends.setUsers(new ArrayList<MentionUser>());
		FriendsAdapter adapter = new FriendsAdapter(friends);
		ArrayList<MentionUser> page = new ArrayList<MentionUser>();
		for (int i = 0; i < 10; i++) {
			page.add(new MentionUser());
		}
		// Ten users fill a page, so a null loading row follows at position 10: 10 + 1 = 11.
		adapter.addItems(page);
		assertEquals(11, adapter.getCount());
		assertNull(adapter.getItem(10));
	}

	@Test
	public void friendPickerWithNoFriendsSaysSo() {
		// setUp left the server with no friends, so the picker shows has_no_friends and hides the
		// list.
		SinaChooseFriendActivity picker = pickFriend(compose());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.txt_show_result).getVisibility());
		assertEquals(picker.getString(R.string.has_no_friends), text(picker, R.id.txt_show_result));
		assertEquals(View.GONE, picker.findViewById(R.id.listview_choose_friend).getVisibility());
	}

	@Test
	public void friendPickerShowsNetworkErrorWhenTheServerRefusesTheToken() {
		// A token the server never issued, expiring an hour from now; the refusal is expected to
		// show as net_exception.
		app.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit()
				.putString("token", "never-issued")
				.putLong("expiresTime", System.currentTimeMillis() + 3600000).commit();
		WeiboServer.friends.add("friend1");
		SinaChooseFriendActivity picker = pickFriend(compose());
		assertEquals(picker.getString(R.string.net_exception), text(picker, R.id.txt_show_result));
	}

	@Test
	public void cancelledLoginClosesTheFriendPicker() {
		// With CANCEL the picker toasts has_canceled and finishes.
		WeiboServer.authorization = WeiboServer.CANCEL;
		SinaChooseFriendActivity picker = pickFriend(compose());
		assertEquals(picker.getString(R.string.has_canceled), ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
	}
}
