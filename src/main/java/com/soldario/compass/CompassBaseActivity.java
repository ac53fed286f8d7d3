/*
 * Base for the activity that hosts the compass. A subclass calls initCompass once to place the
 * first CompassFragment, and showCompass or showCamera later replace whatever is in
 * R.id.container. Back presses always go through ExitPrompt.
 */
package com.soldario.compass;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.soldario.compass.free.R;

/**
 * Hosts the compass and camera screens in R.id.container; back leaves through the exit prompt.
 */
public abstract class CompassBaseActivity extends Activity {

	protected SharedPreferences preferences;

	BackListener backListener = new BackPressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	final void initCompass() {
		// Uses add rather than replace, so call it only once; a second call stacks another
		// fragment in the container.
		getFragmentManager().beginTransaction().add(R.id.container, new CompassFragment()).commit();
	}

	final void showCompass() {
		show(new CompassFragment());
	}

	final void showCamera() {
		show(new CameraFragment());
	}

	private void show(Fragment fragment) {
		// Each switch builds a new fragment, so no fragment state carries over between the two
		// screens.
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		ExitPrompt.show(this, backListener);
	}
}
