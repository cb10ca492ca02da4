/*
 * Holds the extra content of a dynamic notice, which Chat stores as Java-serialized bytes in its
 * ContentDynamicExtraEntity column. The fixed serialVersionUID keeps rows written earlier readable
 * after compatible changes. Inside this class, DynamicImage is a String field, not the
 * DynamicImage class.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class ContentDynamicExtraEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Type;
	private int DynamicId;
	private String Content;
	private String DynamicContent;
	private String DynamicImage;

	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getDynamicId() {
		return DynamicId;
	}
	public void setDynamicId(int dynamicId) {
		DynamicId = dynamicId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getDynamicContent() {
		return DynamicContent;
	}
	public void setDynamicContent(String dynamicContent) {
		DynamicContent = dynamicContent;
	}
	public String getDynamicImage() {
		return DynamicImage;
	}
	public void setDynamicImage(String dynamicImage) {
		DynamicImage = dynamicImage;
	}
}
