/*
 * Lets an object release resources such as bitmaps through recycle().
 */
package com.brirovia.photosticker.widget;

public interface Recyclable {
	void recycle();
}
