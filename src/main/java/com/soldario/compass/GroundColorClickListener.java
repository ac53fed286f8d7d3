/*
 * Marks the tapped ground swatch: its position in groundViews becomes groundIndex and it gets
 * Theme.selectedColor, while every other swatch goes back to color_bg. Matching is by view id, so
 * ids must be distinct.
 */
package com.soldario.compass;

import android.view.View;

import com.soldario.compass.free.R;
import com.soldario.util.Theme;

class GroundColorClickListener implements View.OnClickListener {

	final ActivityOptions optionsActivity;

	GroundColorClickListener(ActivityOptions options) {
		optionsActivity = options;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < optionsActivity.groundViews.length; i++) {
			if (view.getId() == optionsActivity.groundViews[i].getId()) {
				optionsActivity.groundIndex = i;
				optionsActivity.groundViews[i].setBackgroundColor(Theme.selectedColor);
			} else {
				optionsActivity.groundViews[i].setBackgroundResource(R.color.color_bg);
			}
		}

	}

}
