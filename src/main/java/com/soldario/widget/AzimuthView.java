/*
 * Draws a horizontal heading scale centred on heading(), using perDegree pixels per degree so that
 * each half of the width covers SPAN degrees.
 */
package com.soldario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;

/**
 * The camera screen's heading band: the degrees around the heading, the heading in the middle and
 * the Qibla mark when Qibla is selected.
 */
public class AzimuthView extends CompassView {

	// degrees shown on each side of the heading
	private static final int SPAN = 45;

	public AzimuthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float height = getHeight();
		float perDegree = cx / SPAN;
		float heading = heading();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height / 5);
		paint.setStrokeWidth(2);
		paint.setColor(unselectedColor);
		// Ticks fall every 5 degrees and labels every 15. With heading 10 the loop runs from -35
		// to 55, and degrees() turns the label -30 into 330°.
		for (int degree = (int) heading - SPAN; degree <= heading + SPAN; degree++) {
			if (degree % 5 != 0)
				continue;
			float x = cx + (degree - heading) * perDegree;
			canvas.drawLine(x, height, x, height * (degree % 15 == 0 ? 0.7f : 0.85f), paint);
			if (degree % 15 == 0)
				canvas.drawText(degrees(degree), x, height * 0.6f, paint);
		}
		if (AppSettings.latitude != null && AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_SELECTED) {
			paint.setColor(textColor);
			// qiblaAngle is measured from the phone's direction, which is the centre of the band,
			// so an angle beyond ±45 puts the mark off the view.
			canvas.drawCircle(cx + qiblaAngle() * perDegree, height * 0.8f, height / 10, paint);
		}
		paint.setColor(selectedColor);
		canvas.drawLine(cx, 0, cx, height, paint);
		canvas.drawText(degrees(heading), cx, height * 0.3f, paint);
	}
}
