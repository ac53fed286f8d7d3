/*
 * Runs the app's launcher activity under Robolectric with faked network, sensors and GPS. The
 * geocoding server, sensors and GPS provider are set up before the activity, and the fix and
 * readings are sent only after setup, so they reach listeners registered while it starts.
 */
package com.soldario.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldario.compass.free.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import stubs.GeocodingServer;

/**
 * Starts the app as its host would: the launcher activity from the manifest under Robolectric, fed
 * a fix and compass readings (-Dlat, -Dlon, -Dazimuth), then prints the screen's texts and writes
 * target/compass.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartCompass {

	@Test
	public void start() throws Exception {
		double latitude = Double.parseDouble(System.getProperty("lat", "45.6526"));
		double longitude = Double.parseDouble(System.getProperty("lon", "13.7132"));
		float azimuth = Float.parseFloat(System.getProperty("azimuth", "214"));
		// Started first so that lookups made by the activity can reach it; a second call does
		// nothing.
		GeocodingServer.start();
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity starts, so that its sensor lookups and getDefaultSensor in
		// feed find them.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Found through the manifest's launcher filter rather than a named class; with no match
		// resolveActivity gives null and this line throws.
		String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		// setup() takes the activity through create, start, resume and visible, so the readings
		// below arrive at a running screen.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		feed(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
		double a = Math.toRadians(azimuth);
		// With the device flat, the horizontal field turns so that the device faces azimuth
		// degrees clockwise from north; for 214, sin is -0.559 and cos -0.829, giving x 12.3 and y
		// -18.2, while z -40 points the field into the ground.
		feed(sensors, Sensor.TYPE_MAGNETIC_FIELD, (float) (-22 * Math.sin(a)), (float) (22 * Math.cos(a)), -40);

		TextView address = activity.findViewById(R.id.location);
		// Polls at most 100 times, about 10 seconds, until the address is filled: idleFor runs
		// looper work that is due, and the real sleep leaves time for the reply. If the address
		// stays empty, the run goes on.
		for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		print(activity.getWindow().getDecorView());

		View screen = activity.getWindow().getDecorView();
		// At xhdpi's density of 2, the 360 by 640 dp screen is about 720 by 1280 pixels, and
		// NATIVE mode makes the draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/compass.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void feed(SensorManager sensors, int type, float... values) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type))
				.setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(System.nanoTime()).build());
	}

	/**
	 * Prints in layout order; isShown also needs every ancestor visible, and buttons count because
	 * they extend TextView.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
