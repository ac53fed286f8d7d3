/*
 * Shows toasts with a custom white-text view on a drawable background. The one-argument form uses
 * the blue background and the short duration.
 */
package com.soldario.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.soldario.compass.free.R;

public class Toaster {

	public static void show(Context context, int text) {
		show(context, R.drawable.toast_blue, text, Toast.LENGTH_SHORT);
	}

	// A toast whose text stands on the given background.
	public static void show(Context context, int background, int text, int duration) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundResource(background);
		view.setPadding(24, 16, 24, 16);
		// makeText only supplies the duration here, and setView replaces its default view with the
		// styled one.
		Toast toast = Toast.makeText(context, text, duration);
		toast.setView(view);
		toast.show();
	}
}
