/*
 * Help screen that loads its layout, gives the title and five help texts the same font, colours
 * them with the current Theme values and makes the title visible. The OK button gets its own
 * listener, and opening the screen records a show_help flag in the default shared preferences.
 */
package com.soldario.compass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soldario.compass.free.R;
import com.soldario.util.Theme;
import com.soldario.widget.TextViewFont;

/**
 * The activity which shows the help information.
 *
 */
public class ActivityHelp extends Activity {

    private TextViewFont titleView;
    private Button okButton;
    private ViewGroup container;

    private TextViewFont magneticHelpView;
    private TextViewFont calibrateHelpView;
    private TextViewFont touchHelpView;
    private TextViewFont qiblaHelpView;
    private TextViewFont geoidHelpView;
    /**
     * Assigned only at the end of onCreate, after the views are set up.
     */
    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);

        titleView = (TextViewFont) findViewById(R.id.appTitle);
        container = (ViewGroup) findViewById(R.id.container);
        magneticHelpView = (TextViewFont) findViewById(R.id.helpMagnetic);
        calibrateHelpView = (TextViewFont) findViewById(R.id.helpCalibrate);
        touchHelpView = (TextViewFont) findViewById(R.id.helpTouch);
        qiblaHelpView = (TextViewFont) findViewById(R.id.helpQibla);
        geoidHelpView = (TextViewFont) findViewById(R.id.helpGeoid);
        okButton = (Button) findViewById(R.id.buttonOk);

        titleView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");
        magneticHelpView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");
        calibrateHelpView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");
        touchHelpView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");
        qiblaHelpView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");
        geoidHelpView.setCustomFont(ActivityHelp.this, "fonts/compass.ttf");

        // Theme colours are read once here, so a later theme change shows only when the activity
        // is created again.
        container.setBackgroundColor(Theme.backgroundColor);
        magneticHelpView.setTextColor(Theme.textColor);
        calibrateHelpView.setTextColor(Theme.textColor);
        touchHelpView.setTextColor(Theme.textColor);
        qiblaHelpView.setTextColor(Theme.textColor);
        geoidHelpView.setTextColor(Theme.textColor);

        // The title is made visible whatever visibility the layout gives it.
        titleView.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(new OkClickListener(this));

        // Remember help is shown
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written as true on every creation, and commit writes it synchronously before
        // onCreate returns.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("show_help", true);
        edit.commit();
    }
}
