/*
 * A view animation that turns a view 180 degrees about the vertical axis through a given point, so
 * its back faces the viewer by the end. A Camera created in initialize turns each interpolated
 * time into a 3D rotation matrix. That matrix is written into the frame's Transformation.
 */
package com.brirovia.photosticker.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {

	private final float centerX;

	private final float centerY;

	private final float fromDegrees;

	private final float toDegrees;

	private final float depth;

	private final boolean depthIncreasing;

	private Camera camera;

	/**
	 * The angles are fixed at 0 to 180 degrees and the depth is 0, so there is no push into the
	 * screen.
	 */
	public Flip3DAnimation(final float centerXCoord, final float centerYCoord) {
		super();
		fromDegrees = 0.0f;
		toDegrees = 0.0f + 180.0f;
		centerX = centerXCoord;
		centerY = centerYCoord;
		depth = 0.0f;
		depthIncreasing = true;
	}

	@Override
	public void initialize(final int width, final int height,
			final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is only created here, so applyTransformation depends on the framework calling
		// initialize first.
		camera = new Camera();
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		// The angle grows linearly with the interpolated time; for example, 0.5 gives 90 degrees,
		// with the view edge-on.
		final float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		if (depthIncreasing) {
			camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
		} else {
			camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the view turn
		// about (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
