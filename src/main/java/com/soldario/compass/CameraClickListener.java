/*
 * Compass-screen click handler: it gives the optional vibration, then asks the hosting activity to
 * replace the compass fragment with a new camera fragment.
 */
package com.soldario.compass;

import android.view.View;

import com.soldario.util.Sensors;

/**
 * Shows the camera screen in place of the compass.
 */
class CameraClickListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	CameraClickListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The cast below needs the fragment to be attached to a CompassBaseActivity.
		Sensors.onUserAction(compassFragment.getActivity());
		((CompassBaseActivity) compassFragment.getActivity()).showCamera();
	}

}
