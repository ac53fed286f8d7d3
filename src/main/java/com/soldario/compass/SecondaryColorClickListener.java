package com.soldario.compass;

import android.graphics.Color;
import android.view.View;

import com.soldario.compass.free.R;

/**
 * The tapped swatch's position in secondaryColorViews becomes secondaryColorIndex. Matching is by
 * view id, so the ids must be distinct.
 */
class SecondaryColorClickListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	SecondaryColorClickListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < optionsActivity.secondaryColorViews.length; i++) {
			if (view.getId() == optionsActivity.secondaryColorViews[i].getId()) {
				optionsActivity.secondaryColorIndex = i;
				optionsActivity.secondaryColorViews[i].setBackgroundResource(R.color.color_bg);
			} else {
				// Clearing the other swatches keeps exactly one highlighted.
				optionsActivity.secondaryColorViews[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

}
