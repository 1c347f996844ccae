/*
 * RelativeLayout that can steal a touch gesture. While setState(true) holds and a callback is set,
 * the intercept check recycles the callback and returns true, so the children never get that
 * gesture.
 */
package com.brirovia.photosticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 因为有的情况需要拦截事件，有的情况不需要拦截事件，所以自己重写RelativeLayout来控制
 */
public class PasterLayout extends RelativeLayout{

	private boolean intercepting;

	private Recyclable callback;

	public PasterLayout(Context context) {
		super(context);
	}

	public PasterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (intercepting && callback != null) {
			callback.recycle();
			// One-shot: clearing the flag lets later gestures reach the children again.
			intercepting = false;
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setState(boolean intercepting) {
		this.intercepting = intercepting;
	}

	public void setCallback(Recyclable callback) {
		this.callback = callback;
	}
}
