/*
 * Checks qiblaBearing for New York and London to within 0.01 degrees.
 */
package com.soldario.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompassViewTest {

	@Test
	public void qiblaBearingIsTheGreatCircleBearingToTheKaaba() {
		assertEquals(58.48, CompassView.qiblaBearing(40.7128, -74.0060), 0.01);
		assertEquals(118.99, CompassView.qiblaBearing(51.5074, -0.1278), 0.01);
	}
}
