/*
 * Extends TextView only by setCustomFont, which swaps the typeface for one read from the app's
 * assets.
 */
package com.soldario.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose typeface can be set from a font in the assets.
 */
public class TextViewFont extends TextView {

	public TextViewFont(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCustomFont(Context context, String asset) {
		// Each call reads the asset again, since nothing caches the Typeface.
		setTypeface(Typeface.createFromAsset(context.getAssets(), asset));
	}
}
