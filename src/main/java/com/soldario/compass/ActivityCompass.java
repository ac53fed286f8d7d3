/*
 * Main compass screen: after the base class setup it loads the layout, copies the vibration and
 * Qibla preferences into the shared AppSettings fields, and starts the compass only on a fresh
 * launch.
 */
package com.soldario.compass;

import android.os.Bundle;

import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.compass.free.R;

/**
 * Main Application Activity that displays the compass.
 *
 */
public class ActivityCompass extends CompassBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Read preferences
        AppSettings.vibrate = preferences.getBoolean("can_vibrate", false);

        AppSettings.showQibla = preferences.getBoolean("show_qibla", false);
        // A true show_qibla maps to DISABLED and false to HIDDEN, so the status is never left
        // unset.
        AppSettings.qiblaStatus = AppSettings.showQibla ? QiblaStatus.QIBLA_STATUS_DISABLED
                : QiblaStatus.QIBLA_STATUS_HIDDEN;

        if (savedInstanceState == null)
            initCompass();
    }

}
