/*
 * Share button handler: after the optional vibration it checks the fragment's hasLocation flag,
 * then either lets the fragment share or shows the same help toast the rotate button uses.
 */
package com.soldario.compass;

import android.view.View;
import android.widget.Toast;

import com.soldario.compass.free.R;
import com.soldario.util.Sensors;
import com.soldario.util.Toaster;

/**
 * Shares the position; without one, only the help toast is shown.
 */
class ShareClickListener implements View.OnClickListener {

	final CompassFragment compassFragment;

	ShareClickListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(compassFragment.getActivity());
		// hasLocation is owned by the fragment; this class only reads it.
		if (!compassFragment.hasLocation) {
			Toaster.show(compassFragment.getActivity(), R.drawable.toast_blue, R.string.help_function_btn_msg, Toast.LENGTH_LONG);
		} else {
			compassFragment.shareLocation();
		}
	}

}
