/*
 * Renders a compass dial turned by heading(), the Qibla and reference pointers, and four corner
 * values, and relays sensor callbacks. Sensors calls onCompassChanged and onLocationChanged while
 * the view is attached, and each call stores its value, redraws and forwards to the optional
 * listener. Position and the Qibla and true-heading switches are static AppSettings fields shared
 * with other screens, while colours are copied from Theme by refresh.
 */
package com.soldario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.settings.TrueHeadingStatus;
import com.soldario.util.Sensors;
import com.soldario.util.Theme;
import com.soldario.widget.event.CompassEventListener;

import java.util.Locale;

/**
 * The dial turned by the heading, with the Qibla pointer and the magnetic head, true head,
 * declination and angle values. It receives the readings while attached to a window and passes
 * them on to the listener set by setOnCompassEvent.
 */
public class CompassView extends View implements CompassEventListener {

	static final double KAABA_LATITUDE = 21.4225;
	static final double KAABA_LONGITUDE = 39.8262;

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Copies taken by refresh, so a later Theme change shows only after refresh and a redraw.
	 */
	protected int selectedColor;
	protected int unselectedColor;
	protected int textColor;
	protected float azimuth;
	protected double altitude;
	// magnetic azimuth that the angle is measured from, null when none is set
	private Float reference;
	private CompassEventListener onCompassEvent;
	private String trueHeadTitle = "";
	private String magneticHeadTitle = "";
	private String declinationTitle = "";
	private String angleTitle = "";

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	public void setOnCompassEvent(CompassEventListener listener) {
		onCompassEvent = listener;
	}

	public void setTrueHeadTitle(String title) {
		trueHeadTitle = title;
	}

	public void setMagneticHeadTitle(String title) {
		magneticHeadTitle = title;
	}

	public void setDeclinationTitle(String title) {
		declinationTitle = title;
	}

	public void setAngleTitle(String title) {
		angleTitle = title;
	}

	// rereads the colours from Theme
	public void refresh() {
		selectedColor = Theme.selectedColor;
		unselectedColor = Theme.unselectedColor;
		textColor = Theme.textColor;
	}

	public void reset() {
		reference = null;
	}

	// the current heading becomes the reference of the angle, or the reference is cleared
	public void toggleReference() {
		// This takes the magnetic azimuth, not heading(), so the angle stays the same whether true
		// heading is on or off.
		reference = reference == null ? azimuth : null;
		invalidate();
	}

	// shows or hides the Qibla pointer
	public void toggleQibla() {
		// Only selected and unselected swap, and any other status, such as the disabled one, is
		// left unchanged.
		if (AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_UNSELECTED)
			AppSettings.qiblaStatus = QiblaStatus.QIBLA_STATUS_SELECTED;
		else if (AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_SELECTED)
			AppSettings.qiblaStatus = QiblaStatus.QIBLA_STATUS_UNSELECTED;
		invalidate();
	}

	public void toggleTrueHeading() {
		if (AppSettings.trueHeadingStatus == TrueHeadingStatus.TRUEHEADING_STATUS_UNSELECTED)
			AppSettings.trueHeadingStatus = TrueHeadingStatus.TRUEHEADING_STATUS_SELECTED;
		else if (AppSettings.trueHeadingStatus == TrueHeadingStatus.TRUEHEADING_STATUS_SELECTED)
			AppSettings.trueHeadingStatus = TrueHeadingStatus.TRUEHEADING_STATUS_UNSELECTED;
		invalidate();
	}

	public void setDebugData(double latitude, double longitude, double altitude, float azimuth, float angle) {
		AppSettings.latitude = latitude;
		AppSettings.longitude = longitude;
		this.altitude = altitude;
		this.azimuth = azimuth;
		// Choosing the reference this way makes the shown angle, azimuth minus reference, equal to
		// angle.
		reference = azimuth - angle;
		invalidate();
	}

	// the heading the dial shows: the true heading when selected, else the magnetic one
	public float heading() {
		float heading = azimuth;
		if (AppSettings.trueHeadingStatus == TrueHeadingStatus.TRUEHEADING_STATUS_SELECTED)
			heading += declination();
		// Adding 360 before the remainder keeps the result in 0 to 360. For example, azimuth 358
		// plus declination 5 gives 3, and azimuth 2 minus 4 gives 358.
		return (heading + 360) % 360;
	}

	// needs a position
	protected float declination() {
		// Unboxes AppSettings.latitude and longitude, so it throws NullPointerException without a
		// position; onDraw checks located before calling it.
		return new GeomagneticField(AppSettings.latitude.floatValue(), AppSettings.longitude.floatValue(),
				(float) altitude, System.currentTimeMillis()).getDeclination();
	}

	// great circle initial bearing from the position to the Kaaba, from true north
	static double qiblaBearing(double latitude, double longitude) {
		double phi = Math.toRadians(latitude);
		double phiKaaba = Math.toRadians(KAABA_LATITUDE);
		double lambda = Math.toRadians(KAABA_LONGITUDE - longitude);
		// y and x are the east and north parts of the direction. North of the Kaaba on its
		// meridian, lambda is 0 and x is negative, so atan2 gives 180, due south.
		double y = Math.sin(lambda) * Math.cos(phiKaaba);
		double x = Math.cos(phi) * Math.sin(phiKaaba) - Math.sin(phi) * Math.cos(phiKaaba) * Math.cos(lambda);
		// atan2 returns -180 to 180, so adding 360 and taking the remainder moves the result to 0
		// to 360.
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	// where the Qibla stands from the way the phone points, -180 to 180
	protected float qiblaAngle() {
		// Subtracting the declination turns the true bearing into a magnetic one, and subtracting
		// the azimuth makes it relative to the phone.
		double angle = qiblaBearing(AppSettings.latitude, AppSettings.longitude) - declination() - azimuth;
		// Java's % keeps the sign, so 540 is added before the second remainder. For example, -300
		// gives 240 and then 60, and 200 gives -160.
		return (float) ((angle % 360 + 540) % 360 - 180);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with removeListener on detach, so readings reach the view only while it is in a
		// window.
		Sensors.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		Sensors.removeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onCompassChanged(float azimuth, boolean reliable) {
		this.azimuth = azimuth;
		invalidate();
		if (onCompassEvent != null)
			onCompassEvent.onCompassChanged(azimuth, reliable);
	}

	@Override
	public void onLocationChanged(Location location) {
		altitude = location.getAltitude();
		invalidate();
		if (onCompassEvent != null)
			onCompassEvent.onLocationChanged(location);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.75f;
		boolean located = AppSettings.latitude != null;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 6);
		paint.setStrokeWidth(radius / 60);
		paint.setColor(unselectedColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(cx, cy, radius, paint);
		canvas.save();
		// Turning the canvas by minus the heading puts the dial's north at the top when the phone
		// points north. save and restore confine this turn to the dial.
		canvas.rotate(-heading(), cx, cy);
		// The loop takes 36 steps of 10 degrees, and the ticks at 0, 90, 180 and 270 are longer.
		for (int degree = 0; degree < 360; degree += 10) {
			canvas.drawLine(cx, cy - radius, cx, cy - radius * (degree % 90 == 0 ? 0.8f : 0.9f), paint);
			canvas.rotate(10, cx, cy);
		}
		paint.setStyle(Paint.Style.FILL);
		for (String cardinal : new String[] { "N", "E", "S", "W" }) {
			paint.setColor(cardinal.equals("N") ? selectedColor : unselectedColor);
			canvas.drawText(cardinal, cx, cy - radius * 0.6f, paint);
			canvas.rotate(90, cx, cy);
		}
		canvas.restore();
		paint.setColor(selectedColor);
		canvas.drawLine(cx, cy, cx, cy - radius * 1.1f, paint);
		if (reference != null) {
			canvas.save();
			// Turning by reference minus azimuth puts the reference line where the saved direction
			// lies relative to the phone.
			canvas.rotate(reference - azimuth, cx, cy);
			canvas.drawLine(cx, cy, cx, cy - radius, paint);
			canvas.restore();
		}
		if (located && AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_SELECTED) {
			paint.setColor(textColor);
			canvas.save();
			canvas.rotate(qiblaAngle(), cx, cy);
			canvas.drawLine(cx, cy, cx, cy - radius * 0.9f, paint);
			canvas.drawCircle(cx, cy - radius * 0.9f, radius / 15, paint);
			canvas.restore();
		}
		float size = paint.getTextSize() / 2;
		paint.setTextSize(size);
		drawValue(canvas, magneticHeadTitle, degrees(azimuth), size, Paint.Align.LEFT);
		// The declination is computed once and reused for both the true head and the declination
		// values.
		float declination = located ? declination() : 0;
		drawValue(canvas, trueHeadTitle, located ? degrees(azimuth + declination) : "--", size, Paint.Align.RIGHT);
		float bottom = getHeight() - 3 * size;
		drawValue(canvas, declinationTitle, located ? Sensors.formatDeclination(getContext(), declination) : "--",
				bottom, Paint.Align.LEFT);
		// Shown as azimuth minus reference through degrees(), so reference 30 and azimuth 10 give
		// -20, shown as 340°.
		drawValue(canvas, angleTitle, reference != null ? degrees(azimuth - reference) : "--", bottom, Paint.Align.RIGHT);
	}

	protected static String degrees(float value) {
		// Locale.US keeps the digits ASCII whatever the device locale. Adding 360 before the
		// remainder turns -20 into 340 and 370 into 10.
		return String.format(Locale.US, "%.0f°", (value + 360) % 360);
	}

	// a title and its value under it, at the left or right edge
	private void drawValue(Canvas canvas, String title, String value, float top, Paint.Align align) {
		float x = align == Paint.Align.LEFT ? paint.getTextSize() : getWidth() - paint.getTextSize();
		paint.setTextAlign(align);
		paint.setColor(unselectedColor);
		canvas.drawText(title, x, top + paint.getTextSize(), paint);
		paint.setColor(textColor);
		canvas.drawText(value, x, top + 2.2f * paint.getTextSize(), paint);
	}
}
