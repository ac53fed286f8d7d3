/*
 * Writes the address resolved for the current position into the compass screen's locationText.
 * When the reply has no formatted address, it falls back to R.string.not_available.
 */
package com.soldario.compass;

import com.soldario.compass.free.R;
import com.soldario.geocode.Address;
import com.soldario.geocode.AddressCallback;

/**
 * Shows the resolved address under the position.
 */
class LocationCallback implements AddressCallback {

	final CompassFragment compassFragment;

	LocationCallback(CompassFragment fragment) {
		compassFragment = fragment;
	}

	@Override
	public void onAddress(Address address) {
		// The callback expects a non-null Address; only its formattedAddress is checked.
		if (address.formattedAddress != null) {
			compassFragment.locationText.setText(address.formattedAddress);
		} else {
			compassFragment.locationText.setText(R.string.not_available);
		}
	}

}
