/*
 * Receives the Address built from a successful geocoding reply.
 */
package com.soldario.geocode;

public interface AddressCallback {
	void onAddress(Address address);
}
