/*
 * Rotate button handler on the compass screen. Sensors moves trueHeadingStatus out of DISABLED on
 * the first location fix, so before that the button only explains itself with a toast.
 */
package com.soldario.compass;

import android.view.View;
import android.widget.Toast;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.settings.TrueHeadingStatus;
import com.soldario.util.Sensors;
import com.soldario.util.Toaster;

/**
 * Switches the dial between magnetic and true heading. Before a fix, only the help toast is shown.
 */
class RotateClickListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	RotateClickListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(compassFragment.getActivity());
		if (AppSettings.trueHeadingStatus == TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED) {
			Toaster.show(compassFragment.getActivity(), R.drawable.toast_blue, R.string.help_function_btn_msg, Toast.LENGTH_LONG);
			return;
		}

		// The view is toggled first so that updateRotateButton reflects the new mode.
		compassFragment.compassView.toggleTrueHeading();
		compassFragment.updateRotateButton();
	}

}
