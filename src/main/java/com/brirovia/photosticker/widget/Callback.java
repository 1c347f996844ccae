/*
 * Interface whose one method, onFinished, reports that work has completed.
 */
package com.brirovia.photosticker.widget;

public abstract interface Callback
{
  public abstract void onFinished();
}
