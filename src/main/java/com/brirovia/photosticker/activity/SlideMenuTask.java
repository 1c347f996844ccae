/*
 * Slides pasterLayout sideways by adjusting its margins step by step, to open or close the share
 * menu (type 0) or the theme menu (any other type). params[0] is the signed step in pixels and
 * params[1] is the menu type. slideMenu runs on a worker thread: it stores the slide distance on
 * the activity and publishes one step at a time. onProgressUpdate applies each step on the UI
 * thread and clamps it against that distance.
 */
package com.brirovia.photosticker.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 侧边栏滑动实现
 * @Description: 注意临界值判断
 */
final class SlideMenuTask extends AsyncTask<Integer, Integer, Void> {
	
	final PasterActivity activity;
	
	SlideMenuTask(PasterActivity activity){
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Integer... params) { //params 0、移动方向， 1、菜单类型
		return slideMenu(params);
	}


	@Override
	protected void onProgressUpdate(Integer... params) { //params 0、移动方向， 1、菜单类型
		
		RelativeLayout.LayoutParams lpmenu = (RelativeLayout.LayoutParams) activity.pasterLayout
				.getLayoutParams();

		// For the share menu, a positive step moves leftMargin back toward 0 and stops there, then
		// hides the share layout. A negative step moves it left, no further than -slideDistance.
		if (params[1] == 0) { //贴纸菜单
			if (params[0] > 0) { //隐藏菜单
				lpmenu.leftMargin = lpmenu.leftMargin + params[0] < 0 ? (lpmenu.leftMargin + params[0])
						: 0;
				activity.logger.debug("\u79fb\u52a8\u53f31: " + lpmenu.leftMargin);
				if(lpmenu.leftMargin >= 0){
					activity.shareLayout.setVisibility(View.GONE);
				}
			} else { //显示菜单
				lpmenu.leftMargin = lpmenu.leftMargin + params[0] > -activity.slideDistance ? (lpmenu.leftMargin + params[0])
						: -activity.slideDistance;
				activity.logger.debug("\u79fb\u52a8\u53f32: " + lpmenu.leftMargin);
			}
		} else { //主题菜单
			if (params[0] > 0) { //显示菜单
				// For the theme menu, leftMargin never goes below 0 in either direction; for
				// example, at 20 with a step of -30 it becomes 0 and the theme layout is hidden.
				lpmenu.leftMargin = lpmenu.leftMargin + params[0] > 0 ? (lpmenu.leftMargin + params[0])
						: 0;
				// Mirroring leftMargin into rightMargin shifts the layout without narrowing it.
				lpmenu.rightMargin = -lpmenu.leftMargin;
				activity.logger.debug("\u79fb\u52a8\u5de61: " + lpmenu.leftMargin);
			} else { //隐藏菜单
				lpmenu.leftMargin = lpmenu.leftMargin + params[0] > 0 ? (lpmenu.leftMargin + params[0])
						: 0;
				lpmenu.rightMargin = -lpmenu.leftMargin;
				activity.logger.debug("\u79fb\u52a8\u5de62: " + lpmenu.leftMargin);
				if(lpmenu.leftMargin <= 0){
					activity.themeLayout.setVisibility(View.GONE);
				}
			}
		}

		activity.pasterLayout.setLayoutParams(lpmenu);
	}
	
	private Void slideMenu(Integer... params){
		Integer steps;

		// Type 0 slides by the share menu's width, and every other type by the theme menu's width;
		// both widths were recorded by PasterLayoutWidthListener.
		if(params[1] == 0){
			//菜单动画
			activity.slideDistance = activity.shareMenuWidth;
		}else{
			activity.slideDistance = activity.themeMenuWidth;
		}
		// Rounds the step count up; for example, 250 / 30 is 8 with a remainder, so 9 steps are
		// taken, and the last overshoot is absorbed by the clamps in onProgressUpdate.
		if(activity.slideDistance%Math.abs(params[0]) == 0){
			steps = activity.slideDistance/Math.abs(params[0]);
		}else{
			steps = activity.slideDistance/Math.abs(params[0]) + 1;
		}
		for(int i=0;i<steps;i++){
			publishProgress(params[0], params[1]);
			try { //显示速率
				// Each step waits as many ms as it moves in px; for example, 9 steps of 30 take
				// about 270 ms.
				Thread.sleep(Math.abs(params[0]));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

}
