/*
 * Holds the application object in a static field when the process starts, so code without its own
 * Context, such as Sensors, can reach it. It also owns one Volley request queue, created lazily.
 */
package com.soldario.compass;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the request queue of the address lookups.
 */
public class AppController extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static AppController instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppController getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// Created on first use and reused afterwards, so every request shares one queue.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(request);
	}
}
