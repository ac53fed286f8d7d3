/*
 * Sets up a full-screen compass screen that keeps the display on. It clears the stored help
 * preference, adds a CompassFragment into the container on a fresh start, and tiles the chosen
 * ground bitmap behind it. Back presses go to ExitPrompt while ExitPrompt.isShown is true.
 */
package com.soldario.compass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.soldario.compass.free.R;
import com.soldario.util.Theme;

public class MainActivity extends Activity {

	protected SharedPreferences sharedPreferences;
	
	/**
	 * Handed to ExitPrompt.show when a back press is intercepted.
	 */
	BackListener backListener = new BackPressHandler(this);

	public void applyGroundBackground() {
			ViewGroup vg = (ViewGroup) findViewById(R.id.container);
			if (vg != null) {
				// The ground is selected before Theme.groundResId is read for decoding; with
				// no stored preference, index 0 is used.
				Theme.setGroundColor(sharedPreferences.getInt("ground_index",0));
				Bitmap b = BitmapFactory.decodeResource(getResources(), Theme.groundResId);
				BitmapDrawable bd = new BitmapDrawable(getResources(), b);
				bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				vg.setBackgroundDrawable(bd);
			}
	}

	@Override
	public void onBackPressed() {
		if (ExitPrompt.isShown) {
			ExitPrompt.show(this, backListener);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("help");
		editor.commit();
		
		setContentView(R.layout.activity_main);
		
	    // On recreation the fragment manager restores the earlier fragment itself, so adding
	    // another here would stack two fragments in the container.
	    if (savedInstanceState == null) {
			final CompassFragment fragment = new CompassFragment();			
			getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	    }			
	    	
	    // Runs after setContentView so findViewById can find the container. REPEAT tiling on both
	    // axes fills any container size with the ground bitmap.
	    applyGroundBackground();
	}
}
