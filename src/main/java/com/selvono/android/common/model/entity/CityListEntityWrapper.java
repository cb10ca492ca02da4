/*
 * Holds a list of City in response beside the inherited EntityWrapper members; the list is null
 * until set.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class CityListEntityWrapper extends EntityWrapper {
	private List<City> response;

	public List<City> getResponse() {
		return response;
	}
	public void setResponse(List<City> response) {
		this.response = response;
	}
}
