/*
 * Runs the portrait compass screen: a CompassView fed by compass events, position and address
 * text, and share, true heading, camera, Qibla, options and help buttons. Click and event handlers
 * are separate listener classes holding this fragment; they reach back through package-visible
 * members such as compassView, locationText, errorShown and stopCompassTimer. Location comes from
 * the static AppSettings and colors from Theme, loaded from preferences. startCompassTimer builds
 * a TickTimer whose tick goes to CompassErrorListener, and onResume refreshes buttons and text
 * and, with a known location, asks the Geocoder for an address delivered to LocationCallback.
 */
package com.soldario.compass;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldario.compass.free.R;
import com.soldario.geocode.AddressCallback;
import com.soldario.geocode.Geocoder;
import com.soldario.settings.AppSettings;
import com.soldario.util.Sensors;
import com.soldario.util.Theme;
import com.soldario.util.TickListener;
import com.soldario.util.TickTimer;
import com.soldario.widget.CompassView;
import com.soldario.widget.TextViewFont;
import com.soldario.widget.event.CompassEventListener;

public class CompassFragment extends Fragment {
	
	protected SharedPreferences prefs;

	// CONTROLS
	private View rootView;
	private TextView positionText;
	private TextView positionTitleText;
	private TextView locationTitleText;
	private TextViewFont shareButton;
	private TextViewFont rotateButton;
	private TextViewFont cameraButton;
	private TextViewFont qiblaButton;
	private TextViewFont optionsButton;
	private TextViewFont helpButton;

	CompassView compassView;
	TextView locationText;
	/**
	 * True only when location is enabled and both coordinates are set; recomputed by
	 * updateShareButton.
	 */
	boolean hasLocation = false;
	/**
	 * Set by CompassErrorListener after its toast, so the compass error is shown at most once for
	 * this fragment.
	 */
	boolean errorShown = false;

	/**
	 * Created lazily in startCompassTimer and set to null by stopCompassTimer, so null means no
	 * timer exists.
	 */
	private TickTimer timer;

	// ---------------------------------------------------------------
	// EVENT HANDLERS
	// ---------------------------------------------------------------

	View.OnClickListener compassClickListener = new CompassClickListener(this);

	// compass event handler
	CompassEventListener compassEventListener = new CompassEventHandler(this);

	// compass timer event handler
	TickListener timerListener = new CompassErrorListener(this);

	// address resolver handler
	AddressCallback locationListener = new LocationCallback(this);

	View.OnClickListener shareListener = new ShareClickListener(this);

	View.OnClickListener rotateListener = new RotateClickListener(this);

	View.OnClickListener cameraListener = new CameraClickListener(this);

	/**
	 * The Qibla button toggles the compass view's Qibla pointer through CompassRotateClickListener.
	 */
	View.OnClickListener qiblaListener = new CompassRotateClickListener(this);

	// refresh the true heading button
	final void updateRotateButton() {
		rotateButton.setVisibility(View.VISIBLE);
		rotateButton.setOnClickListener(rotateListener);
		switch (AppSettings.trueHeadingStatus) {
		case TRUEHEADING_STATUS_DISABLED:
			rotateButton.setTextColor(Theme.disabledColor);
			break;
		case TRUEHEADING_STATUS_UNSELECTED:
			rotateButton.setTextColor(Theme.unselectedColor);
			break;
		case TRUEHEADING_STATUS_SELECTED:
			rotateButton.setTextColor(Theme.selectedColor);
			break;
		}
	}

	// if there is valid location
	private void updateShareButton() {
		// The share button is grayed without a location but keeps its listener.
		hasLocation = AppSettings.locationEnabled && AppSettings.latitude != null && AppSettings.longitude != null;
		if (!hasLocation) {
			shareButton.setTextColor(Theme.disabledColor);
		} else {
			shareButton.setTextColor(Theme.unselectedColor);
		}
	}

	// refresh the Qibla button
	final void updateQiblaButton() {
		// Unlike the camera screen, visibility here follows the showQibla option, which the
		// options screen toggles, rather than a hidden status.
		if (!AppSettings.showQibla) {
			qiblaButton.setVisibility(View.GONE);
			return;
		} else {
			qiblaButton.setVisibility(View.VISIBLE);
			qiblaButton.setOnClickListener(qiblaListener);
			switch (AppSettings.qiblaStatus) {
			case QIBLA_STATUS_DISABLED:
				qiblaButton.setTextColor(Theme.disabledColor);
				break;
			case QIBLA_STATUS_UNSELECTED:
				qiblaButton.setTextColor(Theme.unselectedColor);
				break;
			case QIBLA_STATUS_SELECTED:
				qiblaButton.setTextColor(Theme.selectedColor);
				break;
			}
		}
	}

	// refresh all
	final void refreshAll() {
		// The address lookup starts only with a usable location; its result goes to
		// locationListener.
		if (AppSettings.locationEnabled && AppSettings.latitude != null && AppSettings.longitude != null) {
			updatePositionText();
			new Geocoder().requestAddress(AppSettings.latitude, AppSettings.longitude, locationListener);
		}
		updateShareButton();
		updateRotateButton();
		updateQiblaButton();
	}

	// refresh position text fields
	private void updatePositionText() {
		// Skipped for a detached fragment, since the formatting calls need the activity.
		if (getActivity() != null) {
			if (AppSettings.locationEnabled && AppSettings.latitude != null && AppSettings.longitude != null) {
				positionText.setText(Sensors.formatLatitude(getActivity(), AppSettings.latitude) + " , "
						+ Sensors.formatLongitude(getActivity(), AppSettings.longitude));
			} else {
				positionText.setText(R.string.not_available);
			}
		}
	}

	// start compass timer
	final void startCompassTimer() {
		// A running timer is reused, so repeated calls don't restart it; 3000 is passed as the
		// tick interval.
		if (timer == null) {
			timer = new TickTimer(3000, timerListener);
		}
		if (!timer.isRunning()) {
			timer.start();
		}
	}

	// stop compass timer
	final void stopCompassTimer() {
		if (timer != null) {
			// Nulling the timer means the next startCompassTimer builds a fresh one.
			timer.stop();
			timer = null;
		}
	}

	// share position dialog
	public void shareLocation() {
		// share_option 0 puts a maps query link before the coordinates; any other value sends them
		// bare. For latitude 45.5, longitude 13.7 and option 1, the text starts "45.5,13.7", then
		// a newline and a credit line.
		int shareOption = prefs.getInt("share_option", 0);

		// The default applies only when the key is absent; a stored empty message, which
		// SaveOptionsListener can write, is sent as is.
		String subject = prefs.getString("share_message", getResources().getString(R.string.i_am_here));

		String url = (shareOption == 0 ? "http://maps.google.com/maps?q=" : "") + AppSettings.latitude + "," + AppSettings.longitude + "\n" +
		             "(by Wayfinder Labs)";

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.sharing_title)));
	}

	public void applyBackground(View layout) {
		if (layout != null) {
			// Reads ground_index again so a ground chosen on the options screen takes effect;
			// SaveOptionsListener only stores it and doesn't set it in Theme.
			Theme.setGroundColor(prefs.getInt("ground_index", 0));

			final Resources resources = getResources();
			final Bitmap bitmap = BitmapFactory.decodeResource(resources, Theme.groundResId);
			final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			// Repeating on both axes tiles the bitmap over the whole layout instead of stretching
			// it.
			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			layout.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads the theme-dependent visuals; any other code, including 2 used for
		// the help screen below, is ignored.
		switch (requestCode) {
		case 1:
			applyBackground(rootView);
			// compassView is null until onCreateView has run, so the view refresh is skipped then.
			if (compassView != null) {
				compassView.reset();
				compassView.refresh();
				compassView.invalidate();
				updatePositionText();
				updateRotateButton();
				updateQiblaButton();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Forces portrait, replacing the landscape lock CameraFragment sets.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		rootView = inflater.inflate(R.layout.fragment_compass, container, false);

		applyBackground(rootView);

		LinearLayout adv = (LinearLayout) rootView.findViewById(R.id.admob);
		Sensors.showAds(getActivity(), adv);

		// Colors are loaded before any view uses them; the secondary color defaults to index 3,
		// the others to 0.
		Theme.setPrimaryColor(prefs.getInt("color_index", 0));
		Theme.setSecondaryColor(prefs.getInt("color_scnd_index", 3));
		Theme.setGroundColor(prefs.getInt("ground_index", 0));

		positionText = (TextView) rootView.findViewById(R.id.position);
		locationText = (TextView) rootView.findViewById(R.id.location);
		positionTitleText = (TextView) rootView.findViewById(R.id.positionTitle);
		locationTitleText = (TextView) rootView.findViewById(R.id.locationTitle);
		shareButton = (TextViewFont) rootView.findViewById(R.id.shareButton);
		rotateButton = (TextViewFont) rootView.findViewById(R.id.rotateButton);
		cameraButton = (TextViewFont) rootView.findViewById(R.id.cameraButton);
		qiblaButton = (TextViewFont) rootView.findViewById(R.id.qiblaButton);
		optionsButton = (TextViewFont) rootView.findViewById(R.id.optionsButton);
		helpButton = (TextViewFont) rootView.findViewById(R.id.helpButton);
		compassView = (CompassView) rootView.findViewById(R.id.compass);

		compassView.setOnCompassEvent(compassEventListener);
		compassView.setTrueHeadTitle(getResources().getString(R.string.true_head_title));
		compassView.setMagneticHeadTitle(getResources().getString(R.string.magnetic_head_title));
		compassView.setDeclinationTitle(getResources().getString(R.string.declination_title));
		compassView.setAngleTitle(getResources().getString(R.string.angle_title));
		compassView.setOnClickListener(compassClickListener);

		compassView.reset();

		shareButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		rotateButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		cameraButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		qiblaButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		optionsButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		helpButton.setCustomFont(getActivity(), "fonts/compass.ttf");

		shareButton.setOnClickListener(shareListener);
		rotateButton.setOnClickListener(rotateListener);
		cameraButton.setOnClickListener(cameraListener);

		helpButton.setOnClickListener(new HelpButtonListener(this));

		optionsButton.setOnClickListener(new ShowOptionsListener(this));

		String lastVersion = prefs.getString("app_version", "***");
		String currentVersion = Sensors.appVersion(getActivity());

		// Help opens when the stored version differs from the current one or show_help is false,
		// which is also its value when unset. The new version is committed first, so a version
		// change alone opens help only once.
		if (!lastVersion.equals(currentVersion) || !prefs.getBoolean("show_help", false)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("app_version", currentVersion);
			editor.commit();
			startActivityForResult(new Intent(getActivity(), ActivityHelp.class), 2);
		}

		// In debug mode the compass view gets fixed position and heading values.
		if (Sensors.debugMode) {
			compassView.setDebugData(45.652637, 13.713158, 20.0, 214.0f, 96.5f);
		}
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sensors.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		Sensors.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		positionTitleText.setTextColor(Theme.selectedColor);
		locationTitleText.setTextColor(Theme.selectedColor);
		Sensors.resume();
		updateShareButton();
		updateRotateButton();
		updateQiblaButton();
		// refreshAll repeats the three button updates and, with a known location, sets the
		// position text and starts an address lookup.
		refreshAll();
		updatePositionText();
	}

}
