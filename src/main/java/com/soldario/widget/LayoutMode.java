/*
 * Layout option for the camera preview, with FitToParent as its only value.
 */
package com.soldario.widget;

// How QiblaOverlay sizes the camera preview.
public enum LayoutMode {
	FitToParent
}
