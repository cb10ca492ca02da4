/*
 * Holds one circle offered for adding: its id, name, description and icon, plus four flags for
 * attention, hot, recommended and selected. Fields keep capitalised names such as CircleName, and
 * the boolean getters read isIsHot and the like because each field name already starts with Is.
 */
package com.selvono.android.common.model.entity;

public class AddCircleEntity {
	private int Id;
	private String CircleName;
	private String Description;
	private String Icon;
	/**
	 * All four flags are false until set.
	 */
	private boolean IsAttention;
	private boolean IsHot;
	private boolean IsRecommend;
	private boolean IsSelected;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getCircleName() {
		return CircleName;
	}
	public void setCircleName(String circleName) {
		CircleName = circleName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public boolean isIsAttention() {
		return IsAttention;
	}
	public void setIsAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	public boolean isIsHot() {
		return IsHot;
	}
	public void setIsHot(boolean isHot) {
		IsHot = isHot;
	}
	public boolean isIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(boolean isRecommend) {
		IsRecommend = isRecommend;
	}
	public boolean isIsSelected() {
		return IsSelected;
	}
	public void setIsSelected(boolean isSelected) {
		IsSelected = isSelected;
	}
}
