/*
 * Reverse-geocodes a latitude and longitude through an HTTP JSON service. requestAddress builds a
 * GET URL and queues it on the shared AppController request queue, and the success and error
 * listeners are given this instance. parseAddress turns a response into an Address by copying
 * component names into its fields.
 */
package com.soldario.geocode;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.soldario.compass.AppController;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Geocoder {

	/**
	 * Only a status of OK is read, and only the first result. Each component's long_name goes into
	 * every field named by its types, so a later component of the same type overwrites an earlier
	 * one. A JSONException ends parsing quietly, and the fields set so far are returned.
	 */
	final Address parseAddress(JSONObject jsonObj) {
		Address address = new Address(this);
		try {
			if (jsonObj.getString("status").equals("OK")) {

				JSONObject jsonAddress = jsonObj.getJSONArray("results")
						.getJSONObject(0);
				JSONArray addressComponent = jsonAddress
						.getJSONArray("address_components");

				address.formattedAddress = jsonAddress
						.getString("formatted_address");

				for (int i = 0; i < addressComponent.length(); i++) {
					JSONObject jsonItem = addressComponent.getJSONObject(i);
					String strLongName = jsonItem.getString("long_name");
					JSONArray jsonItemType = jsonItem.getJSONArray("types");
					for (int k = 0; k < jsonItemType.length(); k++) {
						String strItem = jsonItemType.getString(k);
						if (strItem.equals("route")) {
							address.route = strLongName;
						} else if (strItem.equals("street_number")) {
							address.streetNumber = strLongName;
						} else if (strItem.equals("postal_code")) {
							address.postalCode = strLongName;
						} else if (strItem.equals("postal_town")) {
							address.postalTown = strLongName;
						} else if (strItem.equals("locality")) {
							address.locality = strLongName;
						} else if (strItem.equals("administrative_area_level_3")) {
							address.adminArea3 = strLongName;
						} else if (strItem.equals("administrative_area_level_2")) {
							address.adminArea2 = strLongName;
						} else if (strItem.equals("administrative_area_level_1")) {
							address.adminArea1 = strLongName;
						} else if (strItem.equals("country")) {
							address.country = strLongName;
						}
					}
				}
			}
		} catch (JSONException e) {
		}

		return address;
	}

	public void requestAddress(double latitude, double longitude,
			final AddressCallback callback) {
		// The geocoder.url system property can override the base URL. The coordinates are joined
		// as latitude,longitude, and the language comes from the default locale, for example en.
		String strUrl = System.getProperty("geocoder.url", "https://maps.google.com/maps/api/geocode/json") + "?latlng="
				+ String.valueOf(latitude).trim()
				+ ","
				+ String.valueOf(longitude).trim()
				+ "&sensor=false&language="
				+ Locale.getDefault().getLanguage();

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(
				Request.Method.GET, strUrl, (JSONObject) null,
				new GeocodeSuccessListener(this, callback), new GeocodeErrorListener(this));

		// Queuing returns at once, and the result arrives later through the listeners.
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}
}
