package com.selvono.android.common.model.entity;

/**
 * Describes one circle by id, name, icon and description, plus CircleSourceType, which tells which
 * list the circle came from.
 */
public class Circle {
	private int Id;
	private String CircleName;
	private String Icon;
	private String Description;
	// 1 = followed, 2 = recommended
	private int CircleSourceType;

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
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	/**
	 * Returns 0 when the type was never set, a value that is neither of the two listed beside the
	 * field.
	 */
	public int getCircleSourceType() {
		return CircleSourceType;
	}
	public void setCircleSourceType(int circleSourceType) {
		CircleSourceType = circleSourceType;
	}
}
