/*
 * Robolectric tests that drive ActivityCompass through simulated sensor events, GPS fixes, clicks
 * and preference edits, then check views, toasts, started activities and AppSettings. setUp resets
 * the static AppSettings fields, calls Sensors.release, and registers the sensors and GPS provider
 * the helpers need. start builds the activity, while fix, read and click feed input and idle the
 * main looper so posted work runs before the asserts.
 */
package com.soldario.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.settings.TrueHeadingStatus;
import com.soldario.util.Sensors;
import com.soldario.util.Theme;
import com.soldario.widget.QiblaOverlay;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.GeocodingServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCompassTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	private final LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	private ActivityCompass activity;

	@Before
	public void setUp() {
		AppSettings.latitude = null;
		AppSettings.longitude = null;
		AppSettings.trueHeadingStatus = TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED;
		Sensors.release();
		// send looks these sensors up with getDefaultSensor, so they must be added before any
		// read.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With these preferences set, start opens no first-start help, and the first test clears
		// them to get it.
		prefs.edit().putBoolean("show_help", true).putString("app_version", "1.0").commit();
	}

	private CompassFragment start() {
		activity = Robolectric.buildActivity(ActivityCompass.class).setup().get();
		return (CompassFragment) activity.getFragmentManager().findFragmentById(R.id.container);
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(locations).simulateLocation(location);
		// Idling runs the location callbacks and UI updates posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a phone lying flat, pointing at the azimuth
	private void read(float azimuth, int accuracy) {
		double a = Math.toRadians(azimuth);
		// Gravity along z alone means the phone lies flat, screen up.
		send(Sensor.TYPE_ACCELEROMETER, accuracy, 0, 0, 9.81f);
		// The horizontal field of 22 turns with the azimuth while the vertical part stays -40.
		// Azimuth 0 gives (0, 22, -40), north along the top edge, and 90 gives (-22, 0, -40),
		// north to the left.
		send(Sensor.TYPE_MAGNETIC_FIELD, accuracy, (float) (-22 * Math.sin(a)), (float) (22 * Math.cos(a)), -40);
	}

	private void send(int type, int accuracy, float... values) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type))
				.setValues(values).setAccuracy(accuracy).setTimestamp(1).build());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int color(int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void launcherShowsTheCompassScreenAndAFirstStartOpensHelp() {
		prefs.edit().clear().commit();
		CompassFragment fragment = start();
		assertSame(activity.findViewById(R.id.compass), fragment.compassView);
		assertEquals(context.getString(R.string.not_available), text(R.id.position));
		IntentForResult help = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ActivityHelp.class.getName(), help.intent.getComponent().getClassName());
		// Request code 2 marks the help screen, as in helpButtonOpensHelpAndOkClosesIt.
		assertEquals(2, help.requestCode);
	}

	@Test
	public void readingsTurnTheDialAndAFixEnablesTrueHeading() {
		CompassFragment fragment = start();
		read(214, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		// The 0.5 tolerance allows for rounding in the orientation computed from the two readings.
		assertEquals(214, fragment.compassView.heading(), 0.5);

		// Before any fix, the true-heading button only toasts a hint and stays disabled.
		click(R.id.rotateButton);
		assertEquals(context.getString(R.string.help_function_btn_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED, AppSettings.trueHeadingStatus);
		assertEquals(Theme.disabledColor, color(R.id.rotateButton));

		fix(45.6526, 13.7132);
		assertEquals(Theme.unselectedColor, color(R.id.rotateButton));
		click(R.id.rotateButton);
		assertEquals(Theme.selectedColor, color(R.id.rotateButton));
		// The fix has no altitude, so the declination is computed at altitude 0 and the current
		// time, as CompassView does.
		float declination = new GeomagneticField(45.6526f, 13.7132f, 0, System.currentTimeMillis()).getDeclination();
		assertEquals(214 + declination, fragment.compassView.heading(), 0.5);
	}

	@Test
	public void readingsUnreliableFor3SecondsShowTheCompassErrorOnce() {
		start();
		read(100, SensorManager.SENSOR_STATUS_UNRELIABLE);
		// Two unreliable seconds followed by a reliable reading give no toast, so the reliable
		// reading resets the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		read(100, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, ShadowToast.shownToastCount());

		// The first 4 seconds pass the 3-second limit, and the second reading with 4 more seconds
		// adds no second toast.
		for (int i = 0; i < 2; i++) {
			read(100, SensorManager.SENSOR_STATUS_UNRELIABLE);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(context.getString(R.string.compass_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapVibratesOnlyWithTheOptionOn() {
		start();
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		click(R.id.compass);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		AppSettings.vibrate = true;
		click(R.id.compass);
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void aFixShowsThePositionAndTheAddress() throws Exception {
		GeocodingServer.start();
		// Format D gives decimal degrees with five decimals.
		prefs.edit().putString("format", "D").commit();
		start();
		fix(45.6526, 13.7132);
		assertEquals("45.65260° N , 13.71320° E", text(R.id.position));
		// The address arrives later, so the loop polls up to 100 times 50 ms, 5 seconds in all. It
		// idles the looper each time to run the posted update.
		for (int i = 0; i < 100 && text(R.id.location).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Trieste, Friuli-Venezia Giulia, Italy", text(R.id.location));
	}

	@Test
	public void shareSendsTheLinkOrTheCoordinatesOnceThereIsAPosition() {
		prefs.edit().putString("share_message", "Meet me").commit();
		start();
		click(R.id.shareButton);
		assertEquals(context.getString(R.string.help_function_btn_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		fix(45.5, 13.7);
		click(R.id.shareButton);
		// The started activity's intent wraps the share intent in EXTRA_INTENT.
		Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Meet me", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		// Option 0, the default, shares a map link built from the coordinates, and the later lines
		// of the text are not checked.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://maps.google.com/maps?q=45.5,13.7\n"));

		// Option 1 shares the bare coordinates, and it takes effect without restarting the
		// activity.
		prefs.edit().putInt("share_option", 1).commit();
		click(R.id.shareButton);
		shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("45.5,13.7\n"));
	}

	@Test
	public void cameraScreenTogglesAfterAFixAndReturnReleasesTheCamera() {
		// Registers camera 0 so that Camera.open(0) in QiblaOverlay succeeds under Robolectric.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		prefs.edit().putBoolean("show_qibla", true).commit();
		start();
		click(R.id.cameraButton);
		// The overlay is the first child of mainLayout, and its private camera field is read by
		// reflection to check the release.
		QiblaOverlay overlay = (QiblaOverlay) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
		Camera camera = ReflectionHelpers.getField(overlay, "camera");
		assertFalse(shadowOf(camera).isReleased());

		click(R.id.rotateButton);
		click(R.id.qiblaButton);
		// Without a fix, both toggles only toast and stay disabled.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(TrueHeadingStatus.TRUEHEADING_STATUS_DISABLED, AppSettings.trueHeadingStatus);
		assertEquals(QiblaStatus.QIBLA_STATUS_DISABLED, AppSettings.qiblaStatus);

		fix(45.5, 13.7);
		assertEquals(Theme.unselectedColor, color(R.id.rotateButton));
		assertEquals(Theme.unselectedColor, color(R.id.qiblaButton));
		click(R.id.rotateButton);
		click(R.id.qiblaButton);
		assertEquals(TrueHeadingStatus.TRUEHEADING_STATUS_SELECTED, AppSettings.trueHeadingStatus);
		assertEquals(QiblaStatus.QIBLA_STATUS_SELECTED, AppSettings.qiblaStatus);
		assertEquals(Theme.selectedColor, color(R.id.rotateButton));
		assertEquals(Theme.selectedColor, color(R.id.qiblaButton));

		click(R.id.returnButton);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CompassFragment);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void optionsAreSavedAppliedAndShownAgain() {
		start();
		fix(45.5, 13.7);
		click(R.id.optionsButton);
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 1 marks the options screen, and the options activity is then built from
		// that intent.
		assertEquals(1, request.requestCode);
		ActivityOptions options = Robolectric.buildActivity(ActivityOptions.class, request.intent).setup().get();
		// Blue is colorTable row 2 and ground03 is the third background, so both are saved as
		// index 2. rowCoordsDM selects the degrees-and-minutes format, and rowShareCoords selects
		// share option 1.
		for (int id : new int[] { R.id.colorMainBlue, R.id.ground03, R.id.rowCoordsDM, R.id.rowShareCoords, R.id.rowVibrate, R.id.rowQibla })
			options.findViewById(id).performClick();
		((EditText) options.findViewById(R.id.shareMessageInput)).setText(" Here ");
		options.findViewById(R.id.buttonOk).performClick();
		assertTrue(options.isFinishing());
		assertEquals(2, prefs.getInt("color_index", 0));
		assertEquals(2, prefs.getInt("ground_index", 0));
		assertEquals("DM", prefs.getString("format", ""));
		assertEquals(1, prefs.getInt("share_option", 0));
		assertEquals("Here", prefs.getString("share_message", ""));
		assertTrue(prefs.getBoolean("can_vibrate", false));
		assertTrue(prefs.getBoolean("show_qibla", false));

		// Delivering the options result with code 0 makes the compass screen apply the saved
		// settings. 45.5 becomes 45° 30.000', and 13.7 becomes 13° 42.000', since 0.7 × 60 is 42.
		shadowOf(activity).receiveResult(request.intent, 0, null);
		assertEquals("45° 30.000' N , 13° 42.000' E", text(R.id.position));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qiblaButton).getVisibility());

		// A fresh options screen shows the saved choices marked with options_selected, and a blank
		// in the selShareGoogle row.
		options = Robolectric.buildActivity(ActivityOptions.class).setup().get();
		String selected = context.getString(R.string.options_selected);
		for (int id : new int[] { R.id.selCoordsDM, R.id.selShareCoords, R.id.selVibrate, R.id.selQibla })
			assertEquals(selected, ((TextView) options.findViewById(id)).getText().toString());
		assertEquals(" ", ((TextView) options.findViewById(R.id.selShareGoogle)).getText().toString());
		assertEquals("Here", ((EditText) options.findViewById(R.id.shareMessageInput)).getText().toString());
	}

	@Test
	public void helpButtonOpensHelpAndOkClosesIt() {
		start();
		click(R.id.helpButton);
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, request.requestCode);
		// Removing show_help first proves that OK writes it back as true.
		prefs.edit().remove("show_help").commit();
		ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, request.intent).setup().get();
		help.findViewById(R.id.buttonOk).performClick();
		assertTrue(help.isFinishing());
		assertTrue(prefs.getBoolean("show_help", false));
	}

	@Test
	public void backOpensTheExitScreenAndClosesTheMainScreen() {
		start();
		activity.onBackPressed();
		assertEquals(ActivityFinal.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void formatsFollowTheFormatOption() {
		// Worked values: 0.8688° × 60 = 52.128', and 0.128' × 60 = 7.68", shown as 7.7. Also,
		// 0.65° × 60 = 39'. SIGN keeps the minus instead of a hemisphere letter.
		String[][] expected = { { "D", "33.86880° S", "45.65000° W" }, { "DM", "33° 52.128' S", "45° 39.000' W" },
				{ "DMS", "33° 52' 7.7\" S", "45° 39' 0.0\" W" }, { "SIGN", "-33.86880°", "-45.65000°" } };
		for (String[] format : expected) {
			// The formatters read the preference at each call, so changing it takes effect at
			// once.
			prefs.edit().putString("format", format[0]).commit();
			assertEquals(format[1], Sensors.formatLatitude(context, -33.8688));
			assertEquals(format[2], Sensors.formatLongitude(context, -45.65));
		}
	}
}
