/*
 * Static fields written by Sensors and read by the screens. They last only as long as the process,
 * so after a restart they start again at the values shown here.
 */
package com.soldario.settings;

/**
 * Application state shared by the screens: options read at start and the last location fix.
 */
public class AppSettings {

	public static boolean vibrate;
	public static boolean showQibla;
	// a location provider is on
	public static boolean locationEnabled;
	// last fix, null before one
	public static Double latitude;
	public static Double longitude;
	/**
	 * On each fix Sensors moves a DISABLED status to UNSELECTED; HIDDEN and the other states are
	 * left as they are.
	 */
	public static QiblaStatus qiblaStatus = QiblaStatus.QIBLA_STATUS_HIDDEN;
	public static TrueHeadingStatus trueHeadingStatus = TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED;
}
