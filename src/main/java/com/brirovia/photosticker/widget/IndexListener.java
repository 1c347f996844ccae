/*
 * Receives a menu index once a turn animation has ended.
 */
package com.brirovia.photosticker.widget;

public abstract interface IndexListener
{
  public abstract void onIndexSelected(int index);
}
