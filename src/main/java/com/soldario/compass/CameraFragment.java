/*
 * Runs the landscape, full-screen camera screen: an azimuth view fed by compass events, a Qibla
 * overlay, and return, true heading and Qibla buttons. Click handlers are separate listener
 * classes that hold this fragment and call back into azimuthView and the update methods. onResume
 * builds the overlay and adds it to the layout, and onPause stops and removes it, so each resume
 * gets a fresh overlay. Button colors follow the static AppSettings statuses.
 */
package com.soldario.compass;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.settings.QiblaStatus;
import com.soldario.util.Sensors;
import com.soldario.util.Theme;
import com.soldario.widget.AzimuthView;
import com.soldario.widget.LayoutMode;
import com.soldario.widget.QiblaOverlay;
import com.soldario.widget.TextViewFont;
import com.soldario.widget.event.CompassEventListener;

public class CameraFragment extends Fragment {
	
	protected SharedPreferences prefs;

	// CONTROLS
	private QiblaOverlay qiblaOverlay;
	private View rootView;
	/**
	 * Parent of the Qibla overlay, set in onCreateView, so onResume and onPause depend on
	 * onCreateView having run first.
	 */
	private RelativeLayout container;

	/**
	 * Package-visible so QiblaClickListener and TrueHeadingClickListener can toggle it directly.
	 */
	AzimuthView azimuthView;
	private TextViewFont returnButton;
	private TextViewFont rotateButton;
	private TextViewFont qiblaButton;

	// LISTENERS
	View.OnClickListener rotateListener			= new TrueHeadingClickListener(this);
	View.OnClickListener qiblaListener			= new QiblaClickListener(this);
	View.OnClickListener returnListener			= new ReturnClickListener(this);
	
    CompassEventListener compassEventListener = new CameraCompassEventHandler(this);

	// refresh the true heading button
	final void updateTrueHeadingButton() {
		rotateButton.setVisibility(View.VISIBLE);
		rotateButton.setOnClickListener(rotateListener);
		// Color encodes the state; a status with no case here leaves the previous color. The
		// listener is reattached on every call.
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

	// refresh the Qibla button
	final void updateQiblaButton() {
		// A hidden status takes the button out of layout (GONE, not INVISIBLE) and skips attaching
		// the listener; otherwise it is shown, gets the listener and is colored by status.
		if (AppSettings.qiblaStatus == QiblaStatus.QIBLA_STATUS_HIDDEN) {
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Forces landscape, full screen and keep-screen-on; CompassFragment sets portrait again
		// when it creates its view.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		rootView = inflater.inflate(R.layout.fragment_camera, container, false);

		// get controls
		this.container = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
		LinearLayout adv = (LinearLayout) rootView.findViewById(R.id.admob);
		Sensors.showAds(getActivity(), adv);
		azimuthView = (AzimuthView) rootView.findViewById(R.id.azimuth_view);
		azimuthView.setOnCompassEvent(compassEventListener);
		returnButton = (TextViewFont) rootView.findViewById(R.id.returnButton);
		rotateButton = (TextViewFont) rootView.findViewById(R.id.rotateButton);
		qiblaButton = (TextViewFont) rootView.findViewById(R.id.qiblaButton);

		returnButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		rotateButton.setCustomFont(getActivity(), "fonts/compass.ttf");
		qiblaButton.setCustomFont(getActivity(), "fonts/compass.ttf");

		// Neutral starting color for all three buttons; onResume then recolors the rotate and
		// Qibla buttons by status, so only the return button keeps it.
		returnButton.setTextColor(getResources().getColor(R.color.main_toolbar_text));
		rotateButton.setTextColor(getResources().getColor(R.color.main_toolbar_text));
		qiblaButton.setTextColor(getResources().getColor(R.color.main_toolbar_text));

		returnButton.setOnClickListener(returnListener);
		// The Qibla button gets its listener later, in updateQiblaButton, and only when it is not
		// hidden.
		rotateButton.setOnClickListener(rotateListener);
		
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

		// onResume always creates the overlay, so it is non-null here under the normal
		// resume-before-pause order; it is stopped before being detached.
		qiblaOverlay.stop();

		// manually remove views from parent
		container.removeView(qiblaOverlay);
		qiblaOverlay = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Sensors.resume();

		qiblaOverlay = new QiblaOverlay(getActivity(), 0, LayoutMode.FitToParent);
		RelativeLayout.LayoutParams qiblaOlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Index 0 makes the overlay the container's first child, so it is drawn beneath the
		// buttons and other views from the layout.
		container.addView(qiblaOverlay, 0, qiblaOlParams);
		
		updateTrueHeadingButton();
        updateQiblaButton();
	}

}
