/*
 * Holds the image URL of one advert in the Adverts list of CircleMain.
 */
package com.selvono.android.common.model.entity;

public class CircleAdverts {
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
