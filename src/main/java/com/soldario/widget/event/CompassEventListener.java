/*
 * Callback type that CompassView implements to receive readings, and that it also uses for its own
 * optional listener.
 */
package com.soldario.widget.event;

import android.location.Location;

/**
 * Receives the compass readings and the location fixes.
 */
public interface CompassEventListener {

	// azimuth in degrees from magnetic north, 0 to 360
	void onCompassChanged(float azimuth, boolean reliable);

	void onLocationChanged(Location location);
}
