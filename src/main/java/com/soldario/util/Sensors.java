/*
 * Holds the app's device readings in static state. resume registers one internal listener with the
 * accelerometer, the magnetometer and each enabled location provider; pause unregisters it, and
 * release also forgets the registered listeners and the last readings. Each sensor event updates
 * the stored gravity or magnetic vector and, once both exist, computes an azimuth that is sent to
 * every CompassEventListener. Each fix updates AppSettings before reaching the same listeners. The
 * format helpers do not use this state; they read the chosen format from the default preferences
 * on every call.
 */
package com.soldario.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.soldario.compass.AppController;
import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.settings.TrueHeadingStatus;
import com.soldario.widget.event.CompassEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.AdBanner;

/**
 * Reads the compass and location devices and passes each reading and fix to the registered
 * listeners.
 */
public class Sensors {

	public static boolean debugMode = false;

	/**
	 * Listeners are called in registration order, and adding the same listener twice makes it run
	 * twice per event.
	 */
	private static final List<CompassEventListener> listeners = new ArrayList<CompassEventListener>();
	/**
	 * One instance serves both sensor and location callbacks, so one unregisterListener and one
	 * removeUpdates call detach everything.
	 */
	private static final DeviceListener deviceListener = new DeviceListener();
	private static SensorManager sensorManager;
	private static LocationManager locationManager;
	/**
	 * Last accelerometer and magnetometer vectors; each is null until its first event and again
	 * after release.
	 */
	private static float[] gravity;
	private static float[] geomagnetic;
	/**
	 * Set only by magnetometer events, so accelerometer events reuse the last magnetic accuracy.
	 */
	private static boolean reliable;

	public static void addListener(CompassEventListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(CompassEventListener listener) {
		listeners.remove(listener);
	}

	public static void resume() {
		// Needs AppController.onCreate to have run; otherwise context is null and getSystemService
		// throws.
		Context context = AppController.getInstance();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD }) {
			Sensor sensor = sensorManager.getDefaultSensor(type);
			// A missing sensor is skipped; without both vectors no azimuth is ever computed.
			if (sensor != null)
				sensorManager.registerListener(deviceListener, sensor, SensorManager.SENSOR_DELAY_UI);
		}
		// Cleared first so it ends true only when at least one provider is enabled; for example,
		// network on and GPS off still gives true.
		AppSettings.locationEnabled = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				// Updates come at most once a second with no minimum distance. Without location
				// permission this call throws SecurityException.
				locationManager.requestLocationUpdates(provider, 1000, 0, deviceListener);
				AppSettings.locationEnabled = true;
			}
		}
	}

	public static void pause() {
		// sensorManager is null before resume and after release, and both managers are set
		// together, so this one check covers both.
		if (sensorManager != null) {
			sensorManager.unregisterListener(deviceListener);
			locationManager.removeUpdates(deviceListener);
		}
	}

	public static void release() {
		pause();
		// After release, screens must register their listeners again to get events.
		listeners.clear();
		sensorManager = null;
		locationManager = null;
		gravity = null;
		geomagnetic = null;
	}

	public static void onUserAction(Activity activity) {
		// A 30 ms pulse, only when vibration is enabled.
		if (AppSettings.vibrate)
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
	}

	public static void showAds(Activity activity, LinearLayout layout) {
		layout.addView(new AdBanner(activity));
	}

	public static String appVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String formatLatitude(Context context, double latitude) {
		// Latitude uses N and S, longitude and declination use E and W, and all three share format
		// below.
		return format(latitude, preference(context, "format"), 'N', 'S');
	}

	public static String formatLongitude(Context context, double longitude) {
		return format(longitude, preference(context, "format"), 'E', 'W');
	}

	public static String formatDeclination(Context context, double declination) {
		return format(declination, preference(context, "format_declination"), 'E', 'W');
	}

	private static String preference(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The "DMS" default matches the options screen, so both show the same choice before
		// anything is stored.
		return preferences.getString(key, "DMS");
	}

	/**
	 * D: decimal degrees, DM: degrees and minutes, DMS: degrees, minutes and seconds, each followed
	 * by the hemisphere; SIGN: signed decimal degrees.
	 */
	private static String format(double value, String format, char positive, char negative) {
		// SIGN keeps the sign; for example -33.5 gives "-33.50000°".
		if (format.equals("SIGN"))
			return String.format(Locale.US, "%.5f°", value);
		// The hemisphere is taken before abs, and zero counts as positive.
		char hemisphere = value < 0 ? negative : positive;
		double degrees = Math.abs(value);
		// Example: 12.5 gives "12.50000° N" for latitude.
		if (format.equals("D"))
			return String.format(Locale.US, "%.5f° %c", degrees, hemisphere);
		if (format.equals("DM")) {
			// rounded to thousandths of a minute first, so that 60 minutes never show
			long thousandths = Math.round(degrees * 60000);
			// Example: 12.5 gives 750000 thousandths, which is 12 degrees and 30000 % 60000 /
			// 1000.0 = 30.000 minutes.
			return String.format(Locale.US, "%d° %.3f' %c", thousandths / 60000, thousandths % 60000 / 1000.0, hemisphere);
		}
		// Any format other than SIGN, D or DM ends here. The value is counted in tenths of an arc
		// second, 36000 per degree and 600 per minute; rounding once keeps seconds below 60.
		// Example: 12.5 gives 450000, which is 12°, 750 % 60 = 30' and 0.0".
		long tenths = Math.round(degrees * 36000);
		return String.format(Locale.US, "%d° %d' %.1f\" %c", tenths / 36000, tenths / 600 % 60, tenths % 600 / 10.0, hemisphere);
	}

	private static class DeviceListener implements SensorEventListener, LocationListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Cloned so the stored vector keeps its values when later events arrive.
				gravity = event.values.clone();
			} else {
				geomagnetic = event.values.clone();
				// Any accuracy above SENSOR_STATUS_UNRELIABLE counts as reliable.
				reliable = event.accuracy > SensorManager.SENSOR_STATUS_UNRELIABLE;
			}
			float[] rotation = new float[9];
			// No event is sent until both vectors exist and getRotationMatrix succeeds.
			if (gravity != null && geomagnetic != null
					&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
				float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
				// Maps the radian result in -180 to 180 degrees onto 0 to 360; for example -90
				// becomes 270.
				float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
				for (CompassEventListener listener : listeners)
					listener.onCompassChanged(azimuth, reliable);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// AppSettings is updated before the listeners run, so their handlers already see the
			// new position and statuses.
			AppSettings.latitude = location.getLatitude();
			AppSettings.longitude = location.getLongitude();
			AppSettings.locationEnabled = true;
			if (AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_DISABLED)
				AppSettings.qiblaStatus = QiblaStatus.QIBLA_STATUS_UNSELECTED;
			if (AppSettings.trueHeadingStatus == TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED)
				AppSettings.trueHeadingStatus = TrueHeadingStatus.TRUEHEADING_STATUS_UNSELECTED;
			for (CompassEventListener listener : listeners)
				listener.onLocationChanged(location);
		}
	}
}
