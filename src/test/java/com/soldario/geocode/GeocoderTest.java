/*
 * Checks that parseAddress ignores the results when the status is not OK, and that for an OK reply
 * it copies a component's long_name into the field for each of its types.
 */
package com.soldario.geocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class GeocoderTest {

	@Test
	public void parseAddressReadsOnlyAnOkReplyAndFillsEachTypeOfAComponent() throws Exception {
		// This one component is tagged both locality and postal_town.
		String components = "\"results\":[{\"formatted_address\":\"Via Roma 1, Trieste\",\"address_components\":"
				+ "[{\"long_name\":\"Trieste\",\"types\":[\"locality\",\"postal_town\"]}]}]";
		Address denied = new Geocoder().parseAddress(new JSONObject("{\"status\":\"REQUEST_DENIED\"," + components + "}"));
		assertNull(denied.formattedAddress);
		assertNull(denied.locality);

		Address address = new Geocoder().parseAddress(new JSONObject("{\"status\":\"OK\"," + components + "}"));
		assertEquals("Via Roma 1, Trieste", address.formattedAddress);
		assertEquals("Trieste", address.locality);
		assertEquals("Trieste", address.postalTown);
	}
}
