/*
 * Starting ActivityOptions from the fragment rather than the activity makes the result return to
 * the fragment's onActivityResult with request code 1.
 */
package com.soldario.compass;

import android.content.Intent;
import android.view.View;

import com.soldario.util.Sensors;

/**
 * Opens the options screen (request code 1); onActivityResult applies its choices.
 */
class ShowOptionsListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	ShowOptionsListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(compassFragment.getActivity());
		compassFragment.startActivityForResult(new Intent(compassFragment.getActivity(), ActivityOptions.class), 1);
	}

}
