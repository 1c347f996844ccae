/*
 * A three-item dial drawn along an arc. Each item sits at an angle on a circle centred at the
 * bottom middle of the view, with a radius of one third of its width. Items are built on the first
 * size change. A horizontal drag turns all items together and a tap picks the icon under the
 * finger. On release, rotateToItem gives a TurnAnimationTask the signed angle that brings an item
 * to 90°. Index changes go to the IndexListener, which has to be set before touches or resetItems.
 */
package com.brirovia.photosticker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brirovia.photosticker.R;

import java.util.ArrayList;
import java.util.List;

public class TurnMenuView extends View {

	List<TurnItem> items = new ArrayList<TurnItem>();
	private Paint paint;
	/**
	 * Pressed and normal icons match by index, and the length of clickItems, 3, sets how many
	 * items are built.
	 */
	private int[] pressedIcons = { R.drawable.turn_menue_camera_press,
			R.drawable.turn_menue_pic_press,R.drawable.turn_menue_set_press };
	private int[] normalIcons = { R.drawable.turn_menue_camera_normal,
			R.drawable.turn_menue_pic_normal,R.drawable.turn_menue_set_normal};
	Callback[] clickItems = new Callback[3];
	private float radius;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private float downX = 0;
	private float downY = 0;
	boolean dragging = false;
	private boolean pressed = false;
	private TurnAnimationTask rotateTask = null;
	private boolean locked = false;
	int selectedIndex = 0;
	IndexListener listener;

	public TurnMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recycleBitmaps();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private void recycleBitmaps() {
		java.util.Iterator<TurnItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			TurnItem item = iterator.next();
			if (item.frontBitmap != null) {
				item.frontBitmap.recycle();
				item.frontBitmap = null;
			}
			if (item.backBitmap != null) {
				item.backBitmap.recycle();
				item.backBitmap = null;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Builds the items only on the first size change; later changes keep the first width,
		// height and radius.
		if (viewWidth == 0) {
			recycleBitmaps();
			viewWidth = w;
			viewHeight = h;
			// Integer division happens before the value is widened, so a width of 400 gives a
			// radius of 133.
			radius = viewWidth/3;
			for (int i = 0; i < clickItems.length; i++) {
				// The start angles for i = 0, 1 and 2 are 150°, 90° and 30° in radians, so item 1
				// starts at the top.
				TurnItem item = new TurnItem(this);
				item.frontBitmap = BitmapFactory.decodeResource(getResources(),
						normalIcons[i]);
				item.backBitmap = BitmapFactory.decodeResource(getResources(),
						pressedIcons[i]);
				item.flipped = false;
				// 刚开始相机和相册的角度是均匀的,60度
				item.angle = (150 - i * 60) / 360f * Math.PI * 2;
				items.add(item);
			}
		}
	}

	public void setClickItem(int index, Callback callback) {
		// There is no bounds check, so index has to be 0 to 2.
		clickItems[index] = callback;
	}
	
	public void setIndexListener(IndexListener listener) {
		this.listener = listener;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		java.util.Iterator<TurnItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			float kx, ky;
			TurnItem item = iterator.next();
			Matrix matrix = new Matrix();
			// 超过90度的要做出偏移的角度
			if (item.angle > Math.PI / 2) {
				// Both branches give the same point, centre x + cos(angle)·radius and bottom −
				// sin(angle)·radius, because sin(a − π/2) = −cos a and cos(a − π/2) = sin a. The
				// half-bitmap offsets then centre the icon on that point; with width 400, height
				// 200 and angle 90° the icon centre is at (200, 67).
				kx = (float) (0.5 * viewWidth - Math.sin(item.angle
						- Math.PI / 2)
						* radius - item.frontBitmap.getWidth() * 0.5);
				ky = (float) (viewHeight - Math.cos(item.angle - Math.PI / 2)
						* radius - 0.5 * item.frontBitmap.getHeight());
			} else {
				kx = (float) (0.5 * viewWidth + Math.cos(item.angle) * radius - item.frontBitmap
						.getWidth() * 0.5);
				ky = (float) (viewHeight - Math.sin(item.angle) * radius - 0.5 * item.frontBitmap
						.getHeight());
			}
			matrix.postTranslate(kx, ky);
			if (item.flipped) {
				canvas.drawBitmap(item.backBitmap, matrix, paint);
				// The pressed icon shows for a single draw only, because flipped is cleared right
				// after.
				item.flipped = false;
			} else {
				canvas.drawBitmap(item.frontBitmap, matrix, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (locked) {
				// Returning false while locked gives up the whole gesture.
				return false;
			}
			downX = event.getX();
			downY = event.getY();
			dragging = true;
			if (rotateTask != null) {
				// A new touch stops any snap animation that is running.
				rotateTask.cancel(true);
			}
			// Stays true only while no move passes the 3 px threshold, which marks the gesture as
			// a tap.
			pressed = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (locked) {
				return false;
			}
			float x = event.getX(); // x坐标
			float dx = 0; // x增量
			float dxdegree = 0; // 增量角度
			// 往x轴的右边滑动
			if (x - downX > 3) {
				// A rightward drag reports index 3 and gives a negative step, so the items turn
				// clockwise; with radius 133 and dx 20 the step is asin(0.15) ≈ 0.15 rad ≈ 8.6°.
				selectedIndex = 3;
				listener.onIndexSelected(selectedIndex);
				pressed = false;
				dx = x - downX;
				// Clamping dx to the radius keeps the asin argument at 1 or below.
				if (dx >= radius) {
					dx = radius;
				}
				dxdegree = -(float) Math.asin(dx / radius);
			} else if (x - downX < -3) { // 往X轴左边滑动
				selectedIndex = 2;
				listener.onIndexSelected(selectedIndex);
				pressed = false;
				dx = downX - x;
				if (dx >= radius) { // 滑动最远即为半径
					dx = radius;
				}
				dxdegree = (float) Math.asin(dx / radius);
			}

			// 从一个角度旋转到另外一个角度滑动角度
			TurnItem item2 = items.get(1);
			// Item 1 stands for the whole dial, and the step is dropped if it would take item 1
			// outside 30° to 150°.
			float nextAngle = (float) item2.angle + dxdegree;

			// 头尾不能滑过度
			if (!(nextAngle > 150.0f / 360.0f * Math.PI * 2)
					&& !(nextAngle < 30.0f / 360.0f * Math.PI * 2)) {
				Log.d("TurnMenuView", "dx: " + dx + " dxdegree: " + dxdegree);
				for (int i = 0; i < items.size(); i++) {
					TurnItem item = items.get(i);
					item.angle += dxdegree;
					Log.d("TurnMenuView", item.angle + "");
				}
			}
			// downX moves on every event, even inside the ±3 px dead zone, so a drag of 3 px or
			// less per event never turns the dial.
			downX = x;
			dragging = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A tap tests the down point against each icon's box, half the bitmap size on each
			// side of its centre. Only the first hit counts, and a tap that hits nothing does
			// nothing.
			if (pressed) {
				Log.d("TurnMenuView", "isclick is true");
				Log.d("TurnMenuView", "x: " + downX + " y: " + downY);
				// 判断按下某个按钮了
				for (int i = 0; i < items.size(); i++) {
					TurnItem item = items.get(i);
					float centerx, centery;

					if (item.angle > Math.PI / 2) {
						centerx = (float) (0.5 * viewWidth - Math.sin(item.angle
								- Math.PI / 2)
								* radius);
						centery = (float) (viewHeight - Math
								.cos(item.angle - Math.PI / 2) * radius);
					} else {
						centerx = (float) (0.5 * viewWidth + Math
								.cos(item.angle) * radius);
						centery = (float) (viewHeight - Math.sin(item.angle)
								* radius);
					}

					Log.d("TurnMenuView", "centerx: " + centerx + " centery: "
							+ centery);
					float width = (float) (item.frontBitmap.getWidth() * 0.5);
					float height = (float) (item.frontBitmap.getHeight() * 0.5);
					if (downX < centerx + width && downX > centerx - width
							&& downY < centery + height
							&& downY > centery - height) {
						Log.d("TurnMenuView", "innear " + width + "  height "
								+ height);
						selectedIndex = 1;
						listener.onIndexSelected(selectedIndex);
						rotateToItem(i, true);
						break;
					} else {
						Log.d("TurnMenuView", "outer " + width + "  height "
								+ height);
					}
				}
			} else {
				// 滑动结束时，把中间的按钮转回正中
				rotateToItem(1, false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	public final void resetItems() {
		for (int i = 0; i < items.size(); i++) {
			TurnItem item = items.get(i);
			item.flipped = false;
			// 刚开始相机和相册的角度是均匀的,60度
			item.angle = (150 - i * 60) / 360f * Math.PI * 2;
		}
		invalidate();
		selectedIndex = 0;
		// Reports index 0 after the start angles are restored; the listener has to be set.
		listener.onIndexSelected(selectedIndex);
	}

	/**
	 * Ends a turn: the dial is free again and no rotation is pending.
	 */
	void finishTurn() {
		// With rotateTask cleared, the next touch has no finished task to cancel.
		locked = false;
		rotateTask = null;
	}

	private void rotateToItem(int index, boolean performClick) {
		TurnItem item = items.get(index);
		float angle = 0;

		// 判断弧度所占周期的一个多少
		item.angle = item.angle % (2 * Math.PI);
		Log.d("TurnMenuView", "temp is" + item.angle * 180 / (Math.PI));
		Log.d("TurnMenuView", "is" + item.angle);
		// Java's % keeps the sign, so the line above leaves item.angle in (−2π, 2π), and adding 2π
		// first brings it into [0, 2π). angle is then the distance to 90°; 120° gives 30°.
		float normalizedAngle = (float) ((item.angle + 2 * Math.PI) % (2 * Math.PI));
		Log.d("TurnMenuView", "is" + normalizedAngle);
		Log.d("TurnMenuView", "temp is" + 180f * normalizedAngle / (Math.PI));
		angle = (float) Math.abs(Math.PI / 2 - normalizedAngle);
		Log.d("TurnMenuView", item.angle + "");

		Log.d("TurnMenuView", "choose is" + index);
		// 转到90度为止，方向取决于当前角度所在的半圈
		float currentAngle = (float) items.get(index).angle;
		// The step is negated for an item in [90°, 270°] or, when the angle is negative, in
		// [−270°, −90°]. For example 120° gives −30° and 60° gives +30°, and both land on 90°.
		if (currentAngle > 0) {
			if (!(currentAngle < Math.PI / 2) && !(currentAngle > 3 * Math.PI / 2)) {
				angle = -angle;
			}
		} else {
			if (!(currentAngle < -3 * Math.PI / 2) && !(currentAngle > -Math.PI / 2)) {
				angle = -angle;
			}
		}

		dragging = false;
		// The signed angle, the index and the click flag go to TurnAnimationTask, and only the
		// cancel on ACTION_DOWN stops it early.
		rotateTask = new TurnAnimationTask(this, index, performClick);
		rotateTask.execute(new Float[] { angle });
	}
}
