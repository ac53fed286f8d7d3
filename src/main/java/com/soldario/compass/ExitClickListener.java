/*
 * Lets the user close ActivityFinal without waiting for FinalTickListener's countdown.
 */
package com.soldario.compass;

import android.view.View;

/**
 * Closes the final screen at once.
 */
class ExitClickListener implements View.OnClickListener {

	final ActivityFinal finalActivity;

	ExitClickListener(ActivityFinal activity) {
		finalActivity = activity;
	}

	@Override
	public void onClick(View view) {
		finalActivity.finish();
	}

}
