/*
 * Called from CompassBaseActivity.onBackPressed. It opens ActivityFinal, then runs the back
 * listener, which finishes the calling activity.
 */
package com.soldario.compass;

import android.app.Activity;
import android.content.Intent;

/**
 * The free edition leaves through the final screen.
 */
class ExitPrompt {

	static boolean isShown = true;

	static void show(Activity activity, BackListener listener) {
		// Started before onBack, so the final screen is launched while the caller is still alive.
		activity.startActivity(new Intent(activity, ActivityFinal.class));
		listener.onBack();
	}
}
