/*
 * Compass-screen handler: after the optional vibration it starts ActivityHelp from the fragment,
 * so the result comes back to the fragment's onActivityResult with request code 2.
 */
package com.soldario.compass;

import android.content.Intent;
import android.view.View;

import com.soldario.util.Sensors;

/**
 * Opens the help screen (request code 2).
 */
class HelpButtonListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	HelpButtonListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(compassFragment.getActivity());
		compassFragment.startActivityForResult(new Intent(compassFragment.getActivity(), ActivityHelp.class), 2);
	}

}
