/*
 * Animates a flip of the board's selected layer. The worker thread steps a progress value toward
 * 1, or back to 0, every 20 ms, and the UI thread turns each published value into a Camera
 * rotation written into the layer's matrix. The board stays locked until progress reaches its end
 * value.
 */
package com.brirovia.photosticker.widget;

import android.graphics.Camera;
import android.os.AsyncTask;

final class FlipAnimationTask
  extends AsyncTask<Float, Float, Void>
{
	final DrawBoard board;
	
	FlipAnimationTask(DrawBoard drawboard)
    {
        super();
        board = drawboard;
    }
	
	private Void animateFlip(Float params[])
    {
        board.locked = true;
        float progress = board.selectedLayer.flipProgress;
        boolean forward;
        // Only a stored progress of exactly 0 flips forward; any other value, including one
        // part-way, plays back toward 0.
        if(progress == 0.0F)
            forward = true;
        else
            forward = false;
        
        if(!forward) // 如果上一次只是一个镜像，倒转的时候要多角度多一个180°
            zRotation = 180F - params[0].floatValue();
        else
            zRotation = params[0].floatValue();
        do
        {
        	// Exits once forward progress is at least 1 or backward progress is at most 0.
        	if(!forward || progress >= 1.0F)
        		if(forward || progress <= 0.0F)
        		    break;
            if(forward)
            {
                progress += 0.05F;
                if(progress >= 1.0F)
                {
                    board.selectedLayer.flipProgress = 1.0F;
                    board.locked = false;
                }
            } else
            {
                progress -= 0.05F;
                if(progress <= 0.0F)
                {
                    board.selectedLayer.flipProgress = 0.0F;
                    board.locked = false;
                }
            }
            publishProgress(new Float[] {Float.valueOf(progress)});
            try
            {
                Thread.sleep(20L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        } while(true);
        return null;
    }
	
	/**
	 * Set on the worker thread before the first publish and read in onProgressUpdate.
	 */
	private float zRotation; // Z轴的旋转角度
	
	protected final Void doInBackground(Float params[])
    {
        return animateFlip(params);
    }
	
	protected final void onProgressUpdate(Float values[]) 
    {
        float progress = values[0].floatValue();
        Camera camera = new Camera();
        camera.save();
        camera.rotateY(180F * progress); // 旋转当前的画图操作
        camera.rotateZ(zRotation);
        camera.getMatrix(board.selectedLayer.matrix);
        // Moving the origin to the layer's centre before the rotation, and then out to x, y, makes
        // the layer turn about its own centre; progress 0.5 gives 90° about Y, edge-on.
        board.selectedLayer.matrix.preTranslate(-board.selectedLayer.width / 2.0F, -board.selectedLayer.height / 2.0F);
        board.selectedLayer.matrix.postTranslate(board.selectedLayer.x, board.selectedLayer.y);
        camera.restore();
    }
}
