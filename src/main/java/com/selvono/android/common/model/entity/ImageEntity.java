/*
 * Describes one image by path, width and height, with extra state kept alongside: a nullable num,
 * a position and a selected flag.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private int width;
	private int height;
	/**
	 * An Integer, so it is null until set, unlike the int fields, which default to 0.
	 */
	private Integer num;
	private int position;
	private boolean selected;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public Integer getNum() {
		return num;
	}
	public void setNum(Integer num) {
		this.num = num;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
