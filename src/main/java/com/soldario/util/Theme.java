/*
 * Holds the app-wide colours and background picture as static state that the views read.
 * setPrimaryColor and setSecondaryColor copy columns of one colorTable row into the shared fields,
 * and setGroundColor picks a drawable. The static block sets the defaults before any view reads
 * them.
 */
package com.soldario.util;

import com.soldario.compass.free.R;

/**
 * Colours of the screens. Each row of colorTable is one swatch of the options screen (red, green,
 * blue, yellow, violet, cyan, orange): the swatch colour, then lighter, dimmer and darkest shades.
 */
public class Theme {

	/**
	 * Column 0 feeds selectedColor or textColor, 1 unselectedColor, 2 disabledColor and 3
	 * backgroundColor. An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] colorTable = {
			{ 0xFFFF4040, 0xFFCC8080, 0xFF805050, 0xFF300808 },
			{ 0xFF40FF40, 0xFF80CC80, 0xFF508050, 0xFF083008 },
			{ 0xFF4080FF, 0xFF8090CC, 0xFF505880, 0xFF081030 },
			{ 0xFFFFE040, 0xFFCCC080, 0xFF807850, 0xFF302808 },
			{ 0xFFC040FF, 0xFFB080CC, 0xFF705080, 0xFF200830 },
			{ 0xFF40FFFF, 0xFF80CCCC, 0xFF508080, 0xFF083030 },
			{ 0xFFFF9020, 0xFFCCA080, 0xFF806040, 0xFF301808 } };

	private static final int[] grounds = { R.drawable.background_01, R.drawable.background_02,
			R.drawable.background_03, R.drawable.background_04, R.drawable.background_05 };

	public static int selectedColor;
	public static int unselectedColor;
	public static int disabledColor;
	public static int textColor;
	public static int backgroundColor;
	public static int groundResId;

	static {
		setPrimaryColor(0);
		setSecondaryColor(3);
		setGroundColor(0);
	}

	public static void setPrimaryColor(int index) {
		selectedColor = colorTable[index][0];
		unselectedColor = colorTable[index][1];
		disabledColor = colorTable[index][2];
	}

	public static void setSecondaryColor(int index) {
		textColor = colorTable[index][0];
		backgroundColor = colorTable[index][3];
	}

	public static void setGroundColor(int index) {
		groundResId = grounds[index];
	}
}
