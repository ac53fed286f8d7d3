package com.soldario.compass;

import android.graphics.Color;
import android.view.View;

import com.soldario.compass.free.R;

/**
 * The tapped swatch's position in colorScndViews becomes colorScndIndex. Matching is by
 * view id, so the ids must be distinct.
 */
class SecondaryColorClickListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	SecondaryColorClickListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < optionsActivity.colorScndViews.length; i++) {
			if (view.getId() == optionsActivity.colorScndViews[i].getId()) {
				optionsActivity.colorScndIndex = i;
				optionsActivity.colorScndViews[i].setBackgroundResource(R.color.color_bg);
			} else {
				// Clearing the other swatches keeps exactly one highlighted.
				optionsActivity.colorScndViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

}
