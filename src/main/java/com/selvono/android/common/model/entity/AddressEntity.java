/*
 * Holds a postal address split into province, city, region, route and street, all plain Strings
 * that stay null until set.
 */
package com.selvono.android.common.model.entity;

public class AddressEntity {
	private String Province;
	private String City;
	private String Region;
	private String Route;
	private String Street;

	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getRegion() {
		return Region;
	}
	public void setRegion(String region) {
		Region = region;
	}
	public String getRoute() {
		return Route;
	}
	public void setRoute(String route) {
		Route = route;
	}
	public String getStreet() {
		return Street;
	}
	public void setStreet(String street) {
		Street = street;
	}
}
