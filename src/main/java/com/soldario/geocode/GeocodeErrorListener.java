/*
 * Volley error handler for address requests. It only logs a warning tagged Geocoder, and no
 * AddressCallback is involved.
 */
package com.soldario.geocode;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Logs a failed request; the address shown stays as it was.
class GeocodeErrorListener implements Response.ErrorListener {

	GeocodeErrorListener(Geocoder geocoder) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.w("Geocoder", "address request failed", error);
	}
}
