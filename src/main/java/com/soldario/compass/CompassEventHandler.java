/*
 * Compass-screen listener registered with Sensors; the azimuth value itself is not used. The timer
 * methods are called on every heading calculation, so they must tolerate repeated start or stop
 * calls.
 */
package com.soldario.compass;

import android.location.Location;

import com.soldario.widget.event.CompassEventListener;

/**
 * Unreliable readings start the compass error timer and a reliable one stops it; a fix refreshes the screen.
 */
class CompassEventHandler implements CompassEventListener {

	final CompassFragment compassFragment;

	CompassEventHandler(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onCompassChanged(float azimuth, boolean reliable) {
		if (reliable) {
			compassFragment.stopCompassTimer();
		} else {
			compassFragment.startCompassTimer();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		compassFragment.refreshAll();
	}

}
