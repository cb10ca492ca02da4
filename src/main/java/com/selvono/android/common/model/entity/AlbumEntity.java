/*
 * Holds one image album: a name, the URI of its cover as a String, and its images as ImageEntity
 * objects; the cover URI is kept apart from the list.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class AlbumEntity {
	private String name;
	private String coverUri;
	private List<ImageEntity> images;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCoverUri() {
		return coverUri;
	}
	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}
	public List<ImageEntity> getImages() {
		return images;
	}
	public void setImages(List<ImageEntity> images) {
		this.images = images;
	}
}
