package com.brirovia.photosticker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;
import com.brirovia.photosticker.widget.TurnMenuView;

/**
 * Main screen: the turn menu takes a photo with the camera (0), picks one from the album (1) or
 * opens the settings (2); the photo opens in the editor. Leaving shows the interstitial.
 */
public class MainActivity extends BaseActivity {
	/**
	 * The request codes tell onActivityResult which source the photo came from.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	View panelZero;
	View panelOne;
	View panelTwo;
	View panelThree;
	private TurnMenuView turnMenu;
	private Uri cameraUri = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the feature request follows super.onCreate, but it still comes before
		// setContentView, which is when it must.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		panelZero = findViewById(R.id.panel_zero);
		panelOne = findViewById(R.id.panel_one);
		panelTwo = findViewById(R.id.panel_two);
		panelThree = findViewById(R.id.panel_three);
		turnMenu = (TurnMenuView) findViewById(R.id.turn_menu);
		turnMenu.setClickItem(0, new MainCameraActionListener(this));
		turnMenu.setClickItem(1, new MainAlbumActionListener(this));
		turnMenu.setClickItem(2, new MainSettingsActionListener(this));
		turnMenu.setIndexListener(new MainTabChangeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the editor or the settings, the dial starts over.
		turnMenu.resetItems();
	}

	/** Takes a photo with the camera into a new gallery entry. */
	void takePhoto() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "DC" + System.currentTimeMillis());
		// Each shot gets a new gallery row. Its uri is kept in cameraUri because the camera writes
		// to EXTRA_OUTPUT and its result may carry no data.
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Picks a photo from the album. */
	void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick or shot returns here without opening the editor.
		if (resultCode != RESULT_OK) {
			return;
		}
		// A camera result uses the saved cameraUri. An album result takes the picked uri from
		// data.
		Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : data.getData();
		Intent intent = new Intent(this, PasterActivity.class);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * super.onBackPressed is not called; back shows the interstitial, and MainAdCloseListener gets
	 * its close.
	 */
	@Override
	public void onBackPressed() {
		((PhotoStickerApplication) getApplication()).getInterstitial().show(new MainAdCloseListener(this));
	}
}
