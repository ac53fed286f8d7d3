/*
 * Runs when the compass timer ticks: stops and discards the timer, then shows the compass error
 * toast at most once, since errorShown is only ever set to true.
 */
package com.soldario.compass;

import com.soldario.compass.free.R;
import com.soldario.util.TickListener;
import com.soldario.util.Toaster;

class CompassErrorListener implements TickListener {

	final CompassFragment compassFragment;

	CompassErrorListener(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onTick() {
		compassFragment.stopCompassTimer();
		if (!compassFragment.errorShown) {
			Toaster.show(compassFragment.getActivity(), R.string.compass_error);
			compassFragment.errorShown = true;
		}
	}
}
