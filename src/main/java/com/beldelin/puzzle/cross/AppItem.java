package com.beldelin.puzzle.cross;

/**
 * Holds one promoted app's display data and its Play Store link.
 */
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
		
		// Rating and review count are the same fixed values for every item.
		rating = 4.5f;
		reviewCount = 235;
		
		marketUrl = "market://details?id=" + packageName;
		
		// Installed state is read once here and does not update if the app is later installed.
		installed = this.activity.isAppInstalled(packageName);
	}
}
