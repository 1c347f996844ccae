/*
 * Render loop for a DrawBoard. Each pass locks the board's surface canvas, has the board draw
 * everything, posts the frame and sleeps 20 ms, until surfaceDestroyed is set.
 */
package com.brirovia.photosticker.widget;

import android.graphics.Canvas;

final class DrawThread
  extends Thread {
	final DrawBoard board;
	
	DrawThread(DrawBoard drawboard) {
		super();
		board = drawboard;
	}
	
	public final void run()
	{
		super.run();
		do { // while(true)
			if(board.surfaceDestroyed) 
				break; // 执行循环的停止条件
			Canvas canvas;
			// A null canvas means there is no surface to draw on, so that frame is skipped.
			if((canvas = board.getHolder().lockCanvas()) != null)
			{
				board.drawAll(canvas);
				board.getHolder().unlockCanvasAndPost(canvas);
			}
			try
			{
				Thread.sleep(20L);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} while(true);
	}
}
