/*
 * Describes one search result by id, title, content, nickname and AddTime.
 */
package com.selvono.android.common.model.entity;

public class SearchEntity {
	private int Id;
	private String Title;
	private String Content;
	private String NickName;
	private double AddTime;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	/**
	 * AddTime is a raw double; no unit or formatting is applied to it here.
	 */
	public double getAddTime() {
		return AddTime;
	}
	public void setAddTime(double addTime) {
		AddTime = addTime;
	}
}
