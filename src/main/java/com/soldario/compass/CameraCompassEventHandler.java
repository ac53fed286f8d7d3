/*
 * Camera-screen listener for Sensors events. It ignores heading readings, and on each location fix
 * it refreshes the two camera buttons that depend on a known position.
 */
package com.soldario.compass;

import android.location.Location;

import com.soldario.widget.event.CompassEventListener;

/**
 * A fix refreshes the camera screen's true heading and Qibla buttons.
 */
class CameraCompassEventHandler implements CompassEventListener {

	final CameraFragment cameraFragment;

	CameraCompassEventHandler(CameraFragment fragment) {
		cameraFragment = fragment;
	}

	@Override
	public void onCompassChanged(float azimuth, boolean reliable) {
	}

	@Override
	public void onLocationChanged(Location location) {
		cameraFragment.updateTrueHeadingButton();
		cameraFragment.updateQiblaButton();
	}

}
