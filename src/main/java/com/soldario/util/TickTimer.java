/*
 * Repeats a callback on the main looper with a fixed delay, and running guards against posting
 * twice.
 */
package com.soldario.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every period once started, until stopped.
 */
public class TickTimer implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long period;
	private final TickListener listener;
	private boolean running;

	public TickTimer(long period, TickListener listener) {
		this.period = period;
		this.listener = listener;
	}

	public void start() {
		if (!running) {
			running = true;
			handler.postDelayed(this, period);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		// Posting again before onTick lets the listener call stop() inside onTick, which removes
		// this fresh post and ends the cycle.
		handler.postDelayed(this, period);
		listener.onTick();
	}
}
