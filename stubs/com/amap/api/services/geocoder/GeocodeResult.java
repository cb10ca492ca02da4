/* Stand-in for AMap's GeocodeResult: the addresses found for a geocoding request (the app makes
 * none; it only receives this type through OnGeocodeSearchListener). */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

	private final List<GeocodeAddress> addresses;

	public GeocodeResult(List<GeocodeAddress> addresses) {
		this.addresses = addresses;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return addresses;
	}
}
