/*
 * Routes taps on ActivityOptions rows by view id. Formats and the share option are only staged on
 * the activity until SaveOptionsListener writes them, while vibrate and showQibla flip the shared
 * AppSettings at once. Every tap, even on an unknown id that changes nothing, ends with
 * updateSelectionMarks so the marks match the current values.
 */
package com.soldario.compass;

import android.view.View;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;

class OptionsClickListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	OptionsClickListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rowCoordsD:
			optionsActivity.format = "D";
			break;
		case R.id.rowCoordsDM:
			optionsActivity.format = "DM";
			break;
		case R.id.rowCoordsDMS:
			optionsActivity.format = "DMS";
			break;
		case R.id.rowCoordsSign:
			optionsActivity.format = "SIGN";
			break;
		case R.id.rowDeclinD:
			optionsActivity.formatDeclination = "D";
			break;
		case R.id.rowDeclinDM:
			optionsActivity.formatDeclination = "DM";
			break;
		case R.id.rowDeclinDMS:
			optionsActivity.formatDeclination = "DMS";
			break;
		case R.id.rowDeclinSign:
			optionsActivity.formatDeclination = "SIGN";
			break;
		case R.id.rowShareGoogle:
			optionsActivity.shareOption = 0;
			break;
		case R.id.rowShareCoords:
			optionsActivity.shareOption = 1;
			break;
		case R.id.rowVibrate:
			AppSettings.vibrate = !AppSettings.vibrate;
			break;
		case R.id.rowQibla:
			AppSettings.showQibla = !AppSettings.showQibla;
			break;
		}

		optionsActivity.updateSelectionMarks();
	}

}
