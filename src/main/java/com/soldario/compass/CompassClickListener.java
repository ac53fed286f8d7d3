/*
 * Tap handler for the dial: it gives the optional vibration, then delegates the reference toggle
 * to the fragment's compassView.
 */
package com.soldario.compass;

import android.view.View;

import com.soldario.util.Sensors;

/**
 * A tap on the dial sets the current heading as the reference of the angle, a second one clears it.
 */
class CompassClickListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	CompassClickListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(compassFragment.getActivity());
		// compassView must already be assigned in the fragment, or this throws.
		compassFragment.compassView.toggleReference();
	}

}
