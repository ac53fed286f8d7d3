/*
 * Robolectric tests of the exit screen: its countdown label, its automatic close and its two
 * buttons. JUnit makes a new test instance per test, so each test gets a freshly built activity.
 */
package com.soldario.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soldario.compass.free.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityFinalTest {

	private final ActivityFinal activity = Robolectric.buildActivity(ActivityFinal.class).setup().get();

	private String label() {
		return ((TextView) activity.findViewById(R.id.button_exit)).getText().toString();
	}

	@Test
	public void exitLabelCountsDownAndTheScreenClosesAtTheEnd() {
		// The label drops by one each second: 5 at the start, 4 after one second, and plain Exit
		// after five. The screen closes one second later, at six.
		assertEquals("Exit (5)", label());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Exit (4)", label());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("Exit", label());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonsOpenTheStorePageAndExitAtOnce() {
		activity.findViewById(R.id.button_gplay).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store button opens the app's market page by its package name.
		assertEquals("market://details?id=com.soldario.compass.free", store.getDataString());
		activity.findViewById(R.id.button_exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
