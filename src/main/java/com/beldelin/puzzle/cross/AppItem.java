/*
 * Holds one promoted app's texts, icon and package name: bind writes them into a list row, and
 * open sends a view intent for the app's market page. The installed flag is asked of the activity
 * only in the constructor, so each row shows the state from when its item was built.
 */
package com.beldelin.puzzle.cross;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelin.puzzle.cross.resources.Ids;

final class AppItem {

	final CrossPromoteActivity activity;
	
	private String title;
	private String description;
	private String packageName;
	private int iconRes;
	
	private boolean installed;
	private float rating;
	private int reviewCount;
	
	private String marketUrl;
	
	AppItem(CrossPromoteActivity activity, String title, String description, String packageName, int iconRes) {
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.packageName = packageName;
		this.iconRes = iconRes;
		
		rating = 4.5f;
		reviewCount = 235;
		
		marketUrl = "market://details?id=" + packageName;
		
		installed = this.activity.isAppInstalled(packageName);
	}

	/**
	 * The row must hold all four ids; an installed app reads 4.5 (235) installed, since every item
	 * gets the same fixed score.
	 */
	final void bind(View row) {
		((ImageView)row.findViewById(Ids.cross_app_icon)).setImageResource(iconRes);
		((TextView)row.findViewById(Ids.cross_app_title)).setText(title);
		((TextView)row.findViewById(Ids.cross_app_description)).setText(description);
		((TextView)row.findViewById(Ids.cross_app_info)).setText(rating + " (" + reviewCount + ")" + (installed ? " installed" : ""));
	}

	final void open() {
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
	}
}
