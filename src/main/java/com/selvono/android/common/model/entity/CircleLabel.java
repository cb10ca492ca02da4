/*
 * Pairs a circle label's numeric id with its display name; both are plain, unchecked values.
 */
package com.selvono.android.common.model.entity;

public class CircleLabel {
	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
