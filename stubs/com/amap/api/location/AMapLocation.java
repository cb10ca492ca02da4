/* Stand-in for AMap's AMapLocation: an Android Location with the province, city and district that
 * the stand-in LocationManagerProxy found for it. */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private final String province;
	private final String city;
	private final String district;

	AMapLocation(Location location, String province, String city, String district) {
		super(location);
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** The stand-in makes a location only for a fix that it found, so the code is always 0. */
	public AMapLocException getAMapException() {
		return new AMapLocException(0);
	}
}
