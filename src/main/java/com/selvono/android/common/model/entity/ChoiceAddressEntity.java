/*
 * Holds one address choice with its coordinates, city and a Position index; all values are plain
 * fields with no checks, and the coordinates read 0 until set.
 */
package com.selvono.android.common.model.entity;

public class ChoiceAddressEntity {
	private String FeatureName;
	private String DetailAddress;
	private double Latitude;
	private double Longitude;
	private String City;
	private int Position;

	public String getFeatureName() {
		return FeatureName;
	}
	public void setFeatureName(String featureName) {
		FeatureName = featureName;
	}
	/**
	 * Another name for FeatureName with no matching setter, so setFeatureName changes what both
	 * getters return.
	 */
	public String getName() {
		return FeatureName;
	}
	public String getDetailAddress() {
		return DetailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		DetailAddress = detailAddress;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public int getPosition() {
		return Position;
	}
	public void setPosition(int position) {
		Position = position;
	}
}
