/*
 * Volley success handler: the geocoder parses the JSON reply into an Address, and the result goes
 * straight to the callback given with the request.
 */
package com.soldario.geocode;

import com.android.volley.Response;

import org.json.JSONObject;

// Hands the parsed reply to the callback.
class GeocodeSuccessListener implements Response.Listener<JSONObject> {

	final Geocoder geocoder;
	final AddressCallback callback;

	GeocodeSuccessListener(Geocoder geocoder, AddressCallback callback) {
		this.geocoder = geocoder;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		callback.onAddress(geocoder.parseAddress(response));
	}
}
