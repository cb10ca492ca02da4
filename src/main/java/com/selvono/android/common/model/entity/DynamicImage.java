/*
 * Describes one image by URL, width and height; it is Serializable with a fixed serialVersionUID,
 * and DynamicCommentPostImage extends it.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class DynamicImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ImageUrl;
	private int ImageWidth;
	private int ImageHeight;

	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	/**
	 * Width and height read 0 when not set, so any ratio computed from them must guard against
	 * dividing by 0.
	 */
	public int getImageWidth() {
		return ImageWidth;
	}
	public void setImageWidth(int imageWidth) {
		ImageWidth = imageWidth;
	}
	public int getImageHeight() {
		return ImageHeight;
	}
	public void setImageHeight(int imageHeight) {
		ImageHeight = imageHeight;
	}
}
