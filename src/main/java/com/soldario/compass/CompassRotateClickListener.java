package com.soldario.compass;

import android.view.View;
import android.widget.Toast;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.util.Sensors;
import com.soldario.util.Toaster;

/**
 * Toggles the compass view's Qibla pointer for the Qibla button. This requires location to be
 * enabled; otherwise only the help toast is shown.
 */
class CompassRotateClickListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	CompassRotateClickListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Reported before the location check, so rejected taps also count as user actions.
		Sensors.onUserAction(compassFragment.getActivity());
		if (!AppSettings.locationEnabled) {
			Toaster.show(compassFragment.getActivity(), R.drawable.toast_blue, R.string.help_function_btn_msg, Toast.LENGTH_LONG);
		} else {
			compassFragment.compassView.toggleQibla();
			compassFragment.compassView.invalidate();
			// Refreshed after toggling, so the button color matches the new state.
			compassFragment.updateQiblaButton();
		}
	}

}
