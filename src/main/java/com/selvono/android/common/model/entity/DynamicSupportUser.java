/*
 * Describes one user in a support list by record id, user id, nickname and icon, plus AddTimeStr,
 * a time that is already held as text, so no formatting happens here.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class DynamicSupportUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Id;
	private int UserId;
	private String NickName;
	private String Icon;
	private String AddTimeStr;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getAddTimeStr() {
		return AddTimeStr;
	}
	public void setAddTimeStr(String addTimeStr) {
		AddTimeStr = addTimeStr;
	}
}
