/*
 * The same serializable class describes a single prize and also acts as the list answer, whose
 * response array nests instances of this class. Each prize carries an id, name, description,
 * score, start and end date strings and a list of image addresses. Status comes from the inherited
 * EntityWrapper meta.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A prize that points can be exchanged for. The prize list answer has the same class: its
 * response holds the prizes.
 */
public class UserPrize extends EntityWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserPrize[] response;
	private int Id;
	private String Name;
	private String Description;
	private int Score;
	/**
	 * StartDate and EndDate are kept as raw strings. Nothing here parses them, so any date
	 * comparison needs parsing first.
	 */
	private String StartDate;
	private String EndDate;
	/**
	 * The list is null until it is set. getImageList returns the field itself, so a caller that
	 * changes the returned list changes this object too.
	 */
	private List<String> ImageList;

	public UserPrize[] getResponse() {
		return response;
	}
	public void setResponse(UserPrize[] response) {
		this.response = response;
	}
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
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public List<String> getImageList() {
		return ImageList;
	}
	public void setImageList(List<String> imageList) {
		ImageList = imageList;
	}
}
