/*
 * Writes every staged option and the two AppSettings toggles to preferences in one commit, applies
 * the primary and secondary colors to Theme, then closes the activity. The share message is
 * trimmed, so whitespace-only input is saved as an empty string.
 */
package com.soldario.compass;

import android.content.SharedPreferences;
import android.view.View;

import com.soldario.settings.AppSettings;
import com.soldario.util.Theme;

class SaveOptionsListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	SaveOptionsListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {

		final String shareMessage = optionsActivity.shareMessageInput.getText().toString().trim();

		SharedPreferences.Editor editor = optionsActivity.sharedPreferences.edit();
		editor.putString("format", optionsActivity.format);
		editor.putString("format_declination", optionsActivity.formatDeclination);
		editor.putInt("color_index", optionsActivity.colorIndex);
		editor.putInt("color_scnd_index", optionsActivity.colorScndIndex);
		editor.putInt("ground_index", optionsActivity.groundIndex);
		editor.putInt("share_option", optionsActivity.shareOption);
		editor.putString("share_message", shareMessage);
		editor.putBoolean("can_vibrate", AppSettings.vibrate);
		editor.putBoolean("show_qibla", AppSettings.showQibla);
		// commit is synchronous, so readers such as CompassFragment.applyBackground see the new
		// values once the activity has finished.
		editor.commit();

		Theme.setPrimaryColor(optionsActivity.colorIndex);
		Theme.setSecondaryColor(optionsActivity.colorScndIndex);

		optionsActivity.finish();

	}

}
