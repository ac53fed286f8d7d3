/*
 * Driven by a TickListener timer of ActivityFinal. For example, with countdown 3 the first tick
 * sets it to 2 and shows 1, the second sets it to 1 and shows 0, and the third sets it to 0 and
 * closes the screen.
 */
package com.soldario.compass;

import com.soldario.util.TickListener;

/**
 * Counts the exit label down each second; when the count is over, the final screen closes.
 */
class FinalTickListener implements TickListener {

	final ActivityFinal finalActivity;

	FinalTickListener(ActivityFinal activity) {
		finalActivity = activity;
	}

	@Override
	public void onTick() {
		finalActivity.countdown--;
		if (finalActivity.countdown > 0) {
			finalActivity.updateExitLabel(finalActivity.countdown - 1);
		} else {
			finalActivity.finish();
		}
	}

}
