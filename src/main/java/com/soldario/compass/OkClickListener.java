/*
 * Generic button handler: finishing the given activity returns control to the screen that started
 * it.
 */
package com.soldario.compass;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity it is given.
 */
class OkClickListener implements View.OnClickListener {

	final Activity activity;

	OkClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
