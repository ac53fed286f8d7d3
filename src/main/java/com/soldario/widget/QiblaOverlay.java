/*
 * Owns a camera opened at construction. surfaceCreated starts the preview on this surface,
 * onMeasure shrinks one side to keep the preview's aspect ratio, and stop releases the camera.
 */
package com.soldario.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * The camera preview behind the camera screen, sized to fit its parent with the preview's aspect
 * ratio (FitToParent, the only layout mode).
 */
public class QiblaOverlay extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;

	public QiblaOverlay(Context context, int cameraId, LayoutMode mode) {
		super(context);
		camera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	// releases the camera
	public void stop() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Nulling the field makes a second stop do nothing and lets onMeasure fall back to the
			// parent's size.
			camera = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (camera != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Cross-multiplying compares the aspect ratios in integers. A 1000 by 1000 parent with
			// a 640 by 480 preview keeps width 1000 and gets height 750.
			if (width * size.height > height * size.width)
				width = height * size.width / size.height;
			else
				height = width * size.height / size.width;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			stop();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
