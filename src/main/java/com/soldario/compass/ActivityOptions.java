/*
 * Builds the options screen in one pass of onCreate: it looks up every row, mark cell, colour
 * swatch and ground tile, applies the Theme colours and the custom font, then loads the stored
 * choices from the default shared preferences into the fields and marks them. updateSelectionMarks
 * turns the current field values into visible marks and can be called again whenever one changes.
 * Clicks go to five listener objects, each holding this activity, which is how they reach these
 * fields and views. Colour and ground choices are shown by background changes, while formats,
 * share, vibrate and Qibla choices are shown by text in the mark cells.
 */
package com.soldario.compass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.soldario.compass.free.R;
import com.soldario.settings.AppSettings;
import com.soldario.util.Theme;
import com.soldario.widget.TextViewFont;

/**
 * Options screen for main and secondary colour, ground texture, coordinate and declination format,
 * share choice and message, vibration and Qibla display, all backed by the default shared preferences.
 */
public class ActivityOptions extends Activity {
	/**
	 * Mark cells: updateSelectionMarks gives each one R.string.options_selected when its option is
	 * chosen and a single space otherwise.
	 */
	private TextViewFont selCoordsDView;
	private TextViewFont selCoordsDMView;
	private TextViewFont selCoordsDMSView;
	private TextViewFont selCoordsSignView;
	private TextViewFont selDeclinDView;
	private TextViewFont selDeclinDMView;
	private TextViewFont selDeclinDMSView;
	private TextViewFont selDeclinSignView;
	private TextViewFont selQiblaView;
	private TextViewFont selShareGoogleView;
	private TextViewFont selShareCoordsView;
	private TextViewFont selVibrateView;
	/**
	 * Clickable rows, all wired to the one rowListener, so that listener receives the clicked row
	 * as its view argument.
	 */
	private TableRow coordsDRow;
	private TableRow coordsDMRow;
	private TableRow coordsDMSRow;
	private TableRow coordsSignRow;
	private TableRow declinDRow;
	private TableRow declinDMRow;
	private TableRow declinDMSRow;
	private TableRow declinSignRow;
	private TableRow qiblaRow;
	private TableRow shareGoogleRow;
	private TableRow shareCoordsRow;
	private TableRow vibrateRow;
	private TextView groundTitle;
	private TextView colorMainTitle;
	private TextView colorScndTitle;
	/**
	 * Option labels; their texts are set from string resources in onCreate.
	 */
	private TextView coordsDView;
	private TextView coordsDMView;
	private TextView coordsDMSView;
	private TextView coordsSignView;
	private TextView declinDView;
	private TextView declinDMView;
	private TextView declinDMSView;
	private TextView declinSignView;
	private TextView qiblaView;
	/**
	 * Section titles, recoloured with Theme.textColor in onCreate.
	 */
	private TextView coordsTitle;
	private TextView declinTitle;
	private TextView qiblaTitle;
	/**
	 * Title drawn with the same custom font as the mark cells.
	 */
	private TextViewFont appTitleView;
	private Button okButton;
	private ViewGroup container;
	/**
	 * Index i in both colour arrays matches row i of Theme.colorTable and the stored colour
	 * index, so the assignment order below must follow the table.
	 */
	TextViewFont[] colorMainViews;	
	/**
	 * Secondary swatches, filled in the same colour order as colorMainViews, so the same index
	 * names the same colour in both arrays.
	 */
	TextViewFont[] colorScndViews;	
	/**
	 * Index i matches background_0(i+1) and the stored "ground_index".
	 */
	ViewGroup[] groundViews;
	/**
	 * Coordinate format read from "format", default "DMS"; only D, DM, DMS and SIGN produce a
	 * mark.
	 */
	String format;
	/**
	 * Declination format read from "format_declination", with the same values and default as
	 * format.
	 */
	String formatDeclination;
	/**
	 * Index into colorMainViews, used unchecked, so it must lie in 0 to 6.
	 */
	int colorIndex;
	/**
	 * Index into colorScndViews with the same 0 to 6 range; its default is 3, not 0.
	 */
	int colorScndIndex;
	/**
	 * Index into groundViews, used unchecked, so it must lie in 0 to 4.
	 */
	int groundIndex;
	/**
	 * Read from "show_qibla" in onCreate, default false.
	 */
	boolean showQibla;
	/**
	 * 0 marks the Google share row and 1 the coordinates share row; any other value marks neither.
	 */
	int shareOption;
	/**
	 * Starts with the stored "share_message" text, or with R.string.i_am_here when nothing is
	 * stored under that key.
	 */
	EditText shareMessageInput;
	/**
	 * Assigned in onCreate before any stored value is read.
	 */
	protected SharedPreferences sharedPreferences;

	/**
	 * One listener instance per kind, shared by every view of that kind; each gets this activity.
	 */
	View.OnClickListener rowListener = new OptionsClickListener(this);
	/**
	 * Like rowListener, this is built while the activity is constructed, before onCreate has
	 * looked up any view, so every view field is still null when the listener receives this. The
	 * OK button is its only user.
	 */
	View.OnClickListener okListener = new SaveOptionsListener(this);
	/**
	 * Attached to all seven main swatches.
	 */
	View.OnClickListener colorMainListener = new ColorClickListener(this);
	/**
	 * Attached to all seven secondary swatches.
	 */
	View.OnClickListener colorScndListener = new SecondaryColorClickListener(this);
	/**
	 * Attached to all five ground tiles.
	 */
	View.OnClickListener groundListener = new GroundColorClickListener(this);
	
	/**
	 * Runs in four stages: look up views, wire listeners and fixed texts, apply Theme colours and
	 * the font, then read the preferences and mark the stored choices.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById: without the layout every lookup returns null and the
		// first call on such a view throws.
		setContentView(R.layout.options_layout);
				
		// Each cast assumes the layout gives that id the named widget type; a different type
		// throws ClassCastException at the cast.
		appTitleView = (TextViewFont) findViewById(R.id.appTitle);
		container = (ViewGroup) findViewById(R.id.container);
		
		coordsDRow = (TableRow) findViewById(R.id.rowCoordsD);
		coordsDMRow = (TableRow) findViewById(R.id.rowCoordsDM);
		coordsDMSRow = (TableRow) findViewById(R.id.rowCoordsDMS);
		coordsSignRow = (TableRow) findViewById(R.id.rowCoordsSign);
		declinDRow = (TableRow) findViewById(R.id.rowDeclinD);
		declinDMRow = (TableRow) findViewById(R.id.rowDeclinDM);
		declinDMSRow = (TableRow) findViewById(R.id.rowDeclinDMS);
		declinSignRow = (TableRow) findViewById(R.id.rowDeclinSign);
		qiblaRow = (TableRow) findViewById(R.id.rowQibla);
		shareGoogleRow = (TableRow) findViewById(R.id.rowShareGoogle);
		shareCoordsRow = (TableRow) findViewById(R.id.rowShareCoords);
		vibrateRow = (TableRow) findViewById(R.id.rowVibrate);
		
		// Mark cells are TextViewFont so that setCustomFont can be applied to them below.
		selCoordsDView = (TextViewFont) findViewById(R.id.selCoordsD);
		selCoordsDMView = (TextViewFont) findViewById(R.id.selCoordsDM);
		selCoordsDMSView = (TextViewFont) findViewById(R.id.selCoordsDMS);
		selCoordsSignView = (TextViewFont) findViewById(R.id.selCoordsSign);
		selDeclinDView = (TextViewFont) findViewById(R.id.selDeclinD);
		selDeclinDMView = (TextViewFont) findViewById(R.id.selDeclinDM);
		selDeclinDMSView = (TextViewFont) findViewById(R.id.selDeclinDMS);
		selDeclinSignView = (TextViewFont) findViewById(R.id.selDeclinSign);
		selQiblaView = (TextViewFont) findViewById(R.id.selQibla);
		selShareGoogleView = (TextViewFont) findViewById(R.id.selShareGoogle);
		selShareCoordsView = (TextViewFont) findViewById(R.id.selShareCoords);
		selVibrateView = (TextViewFont) findViewById(R.id.selVibrate);
		shareMessageInput = (EditText) findViewById(R.id.shareMessageInput);
		
		groundTitle = (TextView) findViewById(R.id.optionsGroundTitle);
		colorMainTitle = (TextView) findViewById(R.id.optionsColorMainTitle);
		colorScndTitle = (TextView) findViewById(R.id.optionsColorScndTitle);
		
		coordsTitle = (TextView) findViewById(R.id.optionsCoordsTitle);
		declinTitle = (TextView) findViewById(R.id.optionsDeclinTitle);
		qiblaTitle = (TextView) findViewById(R.id.optionsQiblaTitle);
	
		coordsDView = (TextView) findViewById(R.id.textCoordsD);
		coordsDMView = (TextView) findViewById(R.id.textCoordsDM);
		coordsDMSView = (TextView) findViewById(R.id.textCoordsDMS);
		coordsSignView = (TextView) findViewById(R.id.textCoordsSign);
		
		declinDView = (TextView) findViewById(R.id.textDeclinD);
		declinDMView = (TextView) findViewById(R.id.textDeclinDM);
		declinDMSView = (TextView) findViewById(R.id.textDeclinDMS);
		declinSignView = (TextView) findViewById(R.id.textDeclinSign);

		qiblaView = (TextView) findViewById(R.id.textQibla);
		
		okButton = (Button) findViewById(R.id.buttonOk);
		
		// Seven swatches: stored colour indices must stay within 0 to 6.
		colorMainViews = new TextViewFont[7];
		// This order fixes which stored index means which swatch; for example a stored
		// colour_index of 4 marks colorMainViews[4], the R.id.colorMainViolet view.
		colorMainViews[0] = (TextViewFont) findViewById(R.id.colorMainRed);
		colorMainViews[1] = (TextViewFont) findViewById(R.id.colorMainGreen);
		colorMainViews[2] = (TextViewFont) findViewById(R.id.colorMainBlue);
		colorMainViews[3] = (TextViewFont) findViewById(R.id.colorMainYellow);
		colorMainViews[4] = (TextViewFont) findViewById(R.id.colorMainViolet);
		colorMainViews[5] = (TextViewFont) findViewById(R.id.colorMainCyan);
		colorMainViews[6] = (TextViewFont) findViewById(R.id.colorMainOrange);
		
		colorScndViews = new TextViewFont[7];
		// Same order as the main swatches, so the default colorScndIndex of 3 marks the
		// R.id.colorScndYellow swatch.
		colorScndViews[0] = (TextViewFont) findViewById(R.id.colorScndRed);
		colorScndViews[1] = (TextViewFont) findViewById(R.id.colorScndGreen);
		colorScndViews[2] = (TextViewFont) findViewById(R.id.colorScndBlue);
		colorScndViews[3] = (TextViewFont) findViewById(R.id.colorScndYellow);
		colorScndViews[4] = (TextViewFont) findViewById(R.id.colorScndViolet);
		colorScndViews[5] = (TextViewFont) findViewById(R.id.colorScndCyan);
		colorScndViews[6] = (TextViewFont) findViewById(R.id.colorScndOrange);

		// Five tiles: "ground_index" must stay within 0 to 4.
		groundViews = new ViewGroup[5];
		// Tile i shows background_0(i+1); for example a ground_index of 2 highlights ground03,
		// which shows background_03.
		groundViews[0] = (ViewGroup) findViewById(R.id.ground01);
		groundViews[1] = (ViewGroup) findViewById(R.id.ground02);
		groundViews[2] = (ViewGroup) findViewById(R.id.ground03);
		groundViews[3] = (ViewGroup) findViewById(R.id.ground04);
		groundViews[4] = (ViewGroup) findViewById(R.id.ground05);
		
		// Every tile uses the same child id, so the lookup is scoped to its own group.
		ImageView iv;
		iv = (ImageView) groundViews[0].findViewById(R.id.option_ground); 
		iv.setBackgroundResource(R.drawable.background_01);
		iv = (ImageView) groundViews[1].findViewById(R.id.option_ground); 
		iv.setBackgroundResource(R.drawable.background_02);
		iv = (ImageView) groundViews[2].findViewById(R.id.option_ground); 
		iv.setBackgroundResource(R.drawable.background_03);
		iv = (ImageView) groundViews[3].findViewById(R.id.option_ground); 
		iv.setBackgroundResource(R.drawable.background_04);
		iv = (ImageView) groundViews[4].findViewById(R.id.option_ground); 
		iv.setBackgroundResource(R.drawable.background_05);
		
		// All twelve rows share one listener instance.
		coordsDRow.setOnClickListener(rowListener);
		coordsDMRow.setOnClickListener(rowListener);
		coordsDMSRow.setOnClickListener(rowListener);
		coordsSignRow.setOnClickListener(rowListener);
		
		declinDRow.setOnClickListener(rowListener);
		declinDMRow.setOnClickListener(rowListener);
		declinDMSRow.setOnClickListener(rowListener);
		declinSignRow.setOnClickListener(rowListener);
		
		qiblaRow.setOnClickListener(rowListener);
		shareGoogleRow.setOnClickListener(rowListener);
		shareCoordsRow.setOnClickListener(rowListener);
		vibrateRow.setOnClickListener(rowListener);
		
		// Label texts come from string resources, so they follow the device language.
		coordsDView.setText(R.string.coordsD);
		coordsDMView.setText(R.string.coordsDM);
		coordsDMSView.setText(R.string.coordsDMS);
		coordsSignView.setText(R.string.coordsSign);
		
		declinDView.setText(R.string.declinD);
		declinDMView.setText(R.string.declinDM);
		declinDMSView.setText(R.string.declinDMS);
		declinSignView.setText(R.string.declinSign);
		
		qiblaView.setText(R.string.qibla);
		
		// The title, every mark cell and, in the loops below, every swatch use the same font
		// asset.
		appTitleView.setCustomFont(this, "fonts/compass.ttf");
		selCoordsDView.setCustomFont(this, "fonts/compass.ttf");
		selCoordsDMView.setCustomFont(this, "fonts/compass.ttf");
		selCoordsDMSView.setCustomFont(this, "fonts/compass.ttf");
		selCoordsSignView.setCustomFont(this, "fonts/compass.ttf");
		selDeclinDView.setCustomFont(this, "fonts/compass.ttf");
		selDeclinDMView.setCustomFont(this, "fonts/compass.ttf");
		selDeclinDMSView.setCustomFont(this, "fonts/compass.ttf");
		selDeclinSignView.setCustomFont(this, "fonts/compass.ttf");
		selQiblaView.setCustomFont(this, "fonts/compass.ttf");
		selShareGoogleView.setCustomFont(this, "fonts/compass.ttf");
		selShareCoordsView.setCustomFont(this, "fonts/compass.ttf");
		selVibrateView.setCustomFont(this, "fonts/compass.ttf");
		
		// Every swatch starts with a transparent background; only the selected one gets
		// color_bg further down.
		for (int i=0; i < colorMainViews.length; i++) {
			// Row i, column 0 of Theme.colorTable gives swatch i its text colour, so the table
			// needs at least seven rows or this throws.
			colorMainViews[i].setTextColor(Theme.colorTable[i][0]);
			colorMainViews[i].setCustomFont(this, "fonts/compass.ttf");						
			colorMainViews[i].setBackgroundColor(Color.TRANSPARENT);
			colorMainViews[i].setOnClickListener(colorMainListener);
		}
		for (int i=0; i < colorScndViews.length; i++) {
			// Secondary swatches show the same first-column colours as the main ones.
			colorScndViews[i].setTextColor(Theme.colorTable[i][0]);
			colorScndViews[i].setCustomFont(this, "fonts/compass.ttf");			
			colorScndViews[i].setBackgroundColor(Color.TRANSPARENT);
			colorScndViews[i].setOnClickListener(colorScndListener);
		}
		// Unselected tiles get color_bg; the selected one is highlighted with the text colour
		// further down.
		for (int i=0; i < groundViews.length; i++) {
			// color_bg for every tile here; only the stored tile is repainted below.
			groundViews[i].setBackgroundResource(R.color.color_bg);
			groundViews[i].setOnClickListener(groundListener);
		}
		
		// Titles and mark cells take Theme.textColor, and the container takes
		// Theme.backgroundColor, so the screen follows the active theme.
		groundTitle.setTextColor(Theme.textColor);
		colorMainTitle.setTextColor(Theme.textColor);
		colorScndTitle.setTextColor(Theme.textColor);
		coordsTitle.setTextColor(Theme.textColor);
		declinTitle.setTextColor(Theme.textColor);
		qiblaTitle.setTextColor(Theme.textColor);
		
		selCoordsDView.setTextColor(Theme.textColor);
		selCoordsDMView.setTextColor(Theme.textColor);
		selCoordsDMSView.setTextColor(Theme.textColor);
		selCoordsSignView.setTextColor(Theme.textColor);
		selDeclinDView.setTextColor(Theme.textColor);
		selDeclinDMView.setTextColor(Theme.textColor);
		selDeclinDMSView.setTextColor(Theme.textColor);
		selDeclinSignView.setTextColor(Theme.textColor);
		selQiblaView.setTextColor(Theme.textColor);
		selShareGoogleView.setTextColor(Theme.textColor);
		selShareCoordsView.setTextColor(Theme.textColor);
		selVibrateView.setTextColor(Theme.textColor);
		
		container.setBackgroundColor(Theme.backgroundColor);
		
		// Wired last among the views, after the other listeners.
		okButton.setOnClickListener(okListener);
		
		// Default shared preferences, the same store that Sensors.preference reads for the format
		// helpers.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults are main colour 0, secondary 3, ground 0, both formats "DMS" and Qibla hidden.
		// The indices are used directly as array positions, so a stored value out of range throws.
		colorIndex = sharedPreferences.getInt("color_index", 0);
		colorScndIndex = sharedPreferences.getInt("color_scnd_index", 3);
		groundIndex = sharedPreferences.getInt("ground_index", 0);
		
		// These two keys are the same ones Sensors reads when formatting, and both default to
		// "DMS" there too.
		format = sharedPreferences.getString("format", "DMS");
		formatDeclination = sharedPreferences.getString("format_declination", "DMS");
		showQibla = sharedPreferences.getBoolean("show_qibla", false);
		// With the default 0, the Google share row is marked.
		shareOption = sharedPreferences.getInt("share_option", 0);
		shareMessageInput.setText(sharedPreferences.getString("share_message", getResources().getString(R.string.i_am_here)));

		// Marking must follow the reset loops above, which would otherwise clear it.
		colorMainViews[colorIndex].setBackgroundResource(R.color.color_bg);	
		colorScndViews[colorScndIndex].setBackgroundResource(R.color.color_bg);	

		// Tiles use the opposite scheme from swatches: the selected tile gets the text colour and
		// the others keep color_bg.
		groundViews[groundIndex].setBackgroundColor(Theme.textColor);	
		
		// Depends on format, formatDeclination and shareOption having been read above.
		updateSelectionMarks(); 
	}

	/**
	 * Redraws the selection marks from the current fields. It can be re-run after a field changes
	 * because each group is cleared before marking.
	 */
	final void updateSelectionMarks() {
		
		// Clear all four marks first so at most one stays marked; a value other than D, DM, DMS or
		// SIGN leaves none marked.
		selCoordsDView.setText(" ");
		// The second to fourth cells are cleared the same way.
		selCoordsDMView.setText(" ");
		selCoordsDMSView.setText(" ");
		selCoordsSignView.setText(" ");

		// String comparisons are case sensitive and need a non-null format. Example: "DM" fails
		// the first test and marks only selCoordsDMView, while "dm" marks nothing.
		if (format.equals("D")) {
			selCoordsDView.setText(R.string.options_selected);
		} else {
			if (format.equals("DM")) {
				selCoordsDMView.setText(R.string.options_selected);
			} else {
				if (format.equals("DMS")) {
					selCoordsDMSView.setText(R.string.options_selected);								
				} else {
					if (format.equals("SIGN")) {
						selCoordsSignView.setText(R.string.options_selected);						
					}
				}
			}
		}
		
		// Same rule for declination: cleared first, and an unknown value marks nothing.
		selDeclinDView.setText(" ");
		selDeclinDMView.setText(" ");
		selDeclinDMSView.setText(" ");
		selDeclinSignView.setText(" ");

		// Example: "SIGN" fails the first three tests and marks only selDeclinSignView.
		if (formatDeclination.equals("D")) {
			selDeclinDView.setText(R.string.options_selected);
		} else {
			if (formatDeclination.equals("DM")) {
				selDeclinDMView.setText(R.string.options_selected);
			} else {
				if (formatDeclination.equals("DMS")) {
					selDeclinDMSView.setText(R.string.options_selected);								
				} else {
					if (formatDeclination.equals("SIGN")) {
						selDeclinSignView.setText(R.string.options_selected);						
					}
				}
			}
		}
		
		// Share and vibrate follow the same rule: cleared, then marked from the current field.
		String selected = getResources().getString(R.string.options_selected);
		// Example: a shareOption of 2 leaves both share cells blank.
		selShareGoogleView.setText(shareOption == 0 ? selected : " ");
		selShareCoordsView.setText(shareOption == 1 ? selected : " ");
		// The vibrate mark comes from AppSettings.vibrate, not from a value read from preferences
		// in this class.
		selVibrateView.setText(AppSettings.vibrate ? selected : " ");

		// Qibla is a single toggle: marked only while AppSettings.showQibla is true.
		selQiblaView.setText(" ");
		if (AppSettings.showQibla) {
			selQiblaView.setText(R.string.options_selected);
		}
		
	}
	
}
