/*
 * Builds a market-scheme details URI from the running package name, so no package id is written
 * into the code. If no installed app handles that scheme, startActivity throws
 * ActivityNotFoundException.
 */
package com.soldario.compass;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page.
 */
class GPlayClickListener implements View.OnClickListener {

	final ActivityFinal finalActivity;

	GPlayClickListener(ActivityFinal activity) {
		finalActivity = activity;
	}

	@Override
	public void onClick(View view) {
		finalActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + finalActivity.getPackageName())));
	}

}
