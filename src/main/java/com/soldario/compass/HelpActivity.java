/*
 * Inflates the help layout, gives the title and the five help texts the compass font, colours the
 * container and help texts from Theme, and wires the OK button. It then records show_help as true
 * in the default shared preferences. All of this happens in onCreate, so each creation of the
 * screen repeats the whole setup, including the preference write.
 */
package com.soldario.compass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.soldario.compass.free.R;
import com.soldario.util.Theme;
import com.soldario.widget.TextViewFont;

/**
 * Help screen drawn in the app font and current theme colours; the OK button closes it through
 * OkClickListener.
 */
public class HelpActivity extends Activity {

	private TextViewFont titleView;
	private ViewGroup container;
	/**
	 * Each of these five views gets both the custom font and the theme text colour in onCreate.
	 */
	private TextViewFont magneticHelp, calibrateHelp, touchHelp, qiblaHelp, geoidHelp;
	private Button okButton;
	protected SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);

		titleView = (TextViewFont) findViewById(R.id.appTitle);
		container = (ViewGroup) findViewById(R.id.container);
		magneticHelp = (TextViewFont) findViewById(R.id.helpMagnetic);
		calibrateHelp = (TextViewFont) findViewById(R.id.helpCalibrate);
		touchHelp = (TextViewFont) findViewById(R.id.helpTouch);
		qiblaHelp = (TextViewFont) findViewById(R.id.helpQibla);
		geoidHelp = (TextViewFont) findViewById(R.id.helpGeoid);
		okButton = (Button) findViewById(R.id.buttonOk);
		
		// The same asset font path is passed for the title and for all five help texts.
		titleView.setCustomFont(this, "fonts/compass.ttf");
		magneticHelp.setCustomFont(this, "fonts/compass.ttf");
		calibrateHelp.setCustomFont(this, "fonts/compass.ttf");
		touchHelp.setCustomFont(this, "fonts/compass.ttf");
		qiblaHelp.setCustomFont(this, "fonts/compass.ttf");
		geoidHelp.setCustomFont(this, "fonts/compass.ttf");
		
		// Colours are read from Theme once, at creation, so a later theme change does not
		// recolour an open help screen.
		container.setBackgroundColor(Theme.backgroundColor);
		magneticHelp.setTextColor(Theme.textColor);
		calibrateHelp.setTextColor(Theme.textColor);
		touchHelp.setTextColor(Theme.textColor);
		qiblaHelp.setTextColor(Theme.textColor);
		geoidHelp.setTextColor(Theme.textColor);

		okButton.setOnClickListener(new OkClickListener(this));

		// commit() writes synchronously and returns only after the store is updated, so the flag
		// is set before onCreate returns.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("show_help", true);
		editor.commit();
	} 

}
