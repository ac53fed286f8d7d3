/*
 * Handles the camera screen's Qibla button: a disabled status only shows a help toast; otherwise
 * azimuthView toggles the Qibla display and updateQiblaButton recolors the button, which changes
 * color only if that toggle updated AppSettings.qiblaStatus.
 */
package com.soldario.compass;

import android.view.View;
import android.widget.Toast;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.util.Sensors;
import com.soldario.util.Toaster;

class QiblaClickListener implements View.OnClickListener {

	final CameraFragment cameraFragment;

	QiblaClickListener(CameraFragment fragment) {
		cameraFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Sensors.onUserAction(cameraFragment.getActivity());
		if (AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_DISABLED) {
			Toaster.show(cameraFragment.getActivity(), R.drawable.toast_blue, R.string.help_function_btn_msg, Toast.LENGTH_LONG);
			return;
		}

		cameraFragment.azimuthView.toggleQibla();

		cameraFragment.updateQiblaButton();
	}

}
