/*
 * Builds the promote screen: it drops the title bar, shows the list layout, makes one AppItem per
 * app from fixed titles, package names, string and icon resources, and hands them to
 * AppListAdapter. Tapping a row opens that item's market page, and the back image finishes the
 * screen. AppItem constructors call back into isAppInstalled, and the adapter inflates rows
 * through the inflater field, so both must be usable before the list is filled.
 */
package com.beldelin.puzzle.cross;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldelin.puzzle.cross.resources.Drawables;
import com.beldelin.puzzle.cross.resources.Ids;
import com.beldelin.puzzle.cross.resources.Layouts;
import com.beldelin.puzzle.cross.resources.Strings;

import java.util.ArrayList;

/**
 * Lists a fixed set of five promoted apps, each checked when the screen is created for whether it is
 * installed.
 */
public class CrossPromoteActivity extends Activity {
	
	private String eventId;
	LayoutInflater inflater;
	
	private ListView appList;
	private AppListAdapter adapter;
	
	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; once content is added Android
		// throws instead of applying the feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layouts.tacoty_cross_app_list);
		
		eventId = getIntent().getStringExtra("eventId");
		// Set before setAdapter, since AppListAdapter.getView inflates each row through this
		// field.
		inflater = LayoutInflater.from(this);
		
		appList = (ListView)findViewById(Ids.cross_app_list);
		
		ArrayList<AppItem> items = new ArrayList<AppItem>();
		String description = getResources().getText(Strings.tacoty_cross_amazingsudoku).toString();
		items.add(new AppItem(this, "Sudoku", description, "cn.menue.nj.amazingsudoku", Drawables.tacoty_cross_amazingsudoku));
		description = getResources().getText(Strings.tacoty_cross_applock).toString();
		items.add(new AppItem(this, "AppLock", description, "cn.menue.applock.international", Drawables.tacoty_cross_applock));
		description = getResources().getText(Strings.tacoty_cross_cacheclear).toString();
		items.add(new AppItem(this, "CacheClear", description, "cn.menue.cacheclear", Drawables.tacoty_cross_cacheclear));
		description = getResources().getText(Strings.tacoty_cross_batterysaver).toString();
		items.add(new AppItem(this, "BatterySaver", description, "cn.menue.batterysave.international", Drawables.tacoty_cross_batterysaver));
		description = getResources().getText(Strings.tacoty_cross_systemoptimize).toString();
		items.add(new AppItem(this, "SystemOptimize", description, "cn.menue.systemoptimize", Drawables.tacoty_cross_systemoptimize));

		adapter = new AppListAdapter(this, items);
		appList.setAdapter(adapter);
		// getItemAtPosition returns the adapter's getItem value, the AppItem at that position, so
		// the cast holds.
		appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((AppItem)parent.getItemAtPosition(position)).open();
			}
		});
		
		backButton = (ImageView)findViewById(Ids.cross_title_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Returns false for a null or empty name without asking the package manager, and false when
	 * the lookup throws NameNotFoundException; the GET_UNINSTALLED_PACKAGES flag also lets a
	 * package removed with its data kept count as installed.
	 */
	final boolean isAppInstalled(String packageName) {
		boolean installed = false;
		if (null == packageName || "".equals(packageName)) {
			return installed;
		}
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (null != info) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}
		return installed;
	}

}
