package com.soldario.compass;

import android.graphics.Color;
import android.view.View;

import com.soldario.compass.free.R;

/**
 * The tapped swatch's position in colorMainViews becomes colorIndex. Matching is by view id, so the
 * swatch ids must be distinct.
 */
class ColorClickListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	ColorClickListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < optionsActivity.colorMainViews.length; i++) {
			if (view.getId() == optionsActivity.colorMainViews[i].getId()) {
				optionsActivity.colorIndex = i;
				optionsActivity.colorMainViews[i].setBackgroundResource(R.color.color_bg);
			} else {
				// Every other swatch is cleared, so only one is highlighted.
				optionsActivity.colorMainViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

}
