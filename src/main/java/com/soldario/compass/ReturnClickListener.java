/*
 * Goes back to the compass screen through showCompass on the host, which must be a
 * CompassBaseActivity or the cast fails.
 */
package com.soldario.compass;

import android.view.View;

import com.soldario.util.Sensors;

class ReturnClickListener implements View.OnClickListener {

	final CameraFragment cameraFragment;

	ReturnClickListener(CameraFragment fragment) {
		cameraFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(cameraFragment.getActivity());
		((CompassBaseActivity)cameraFragment.getActivity()).showCompass();
	}

}
