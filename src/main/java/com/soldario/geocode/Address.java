/*
 * Plain data holder with public fields. Its constructor is package-private and stores nothing, so
 * only code in the geocode package creates instances.
 */
package com.soldario.geocode;

/**
 * An address as Geocoder.parseAddress reads it; a field the reply lacks stays null.
 */
public class Address {

	public String formattedAddress;
	public String route;
	public String streetNumber;
	public String postalCode;
	public String postalTown;
	public String locality;
	public String adminArea3;
	public String adminArea2;
	public String adminArea1;
	public String country;

	Address(Geocoder geocoder) {
	}
}
