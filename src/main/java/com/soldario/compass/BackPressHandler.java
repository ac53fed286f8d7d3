/*
 * CompassBaseActivity's back listener: it finishes the hosting activity once ExitPrompt has
 * started the final screen.
 */
package com.soldario.compass;

import android.app.Activity;

// Closes the screen that back was pressed on.
class BackPressHandler implements BackListener {

	final Activity activity;

	BackPressHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
