/*
 * Callback that TickTimer runs on the main thread once per period.
 */
package com.soldario.util;

public interface TickListener {
	void onTick();
}
