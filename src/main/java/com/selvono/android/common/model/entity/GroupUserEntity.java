/*
 * Group member as a plain Serializable value, with ids, nickname, description, icon path, an int
 * type, phone and a friend flag, each behind a bare getter and setter. Nothing here is stored
 * through ORMLite. GroupUserListWrapper copies only UserId, NickName and Icon from it when turning
 * members into Friend objects.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class GroupUserEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Id is distinct from UserId; only UserId is carried into Friend.UserID by CastToFriendList.
	 */
	private int Id;
	private int UserId;
	private String NickName;
	private String Description;
	private String Icon;
	private int Type;
	private String Phone;
	private boolean IsFriend;

	
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public boolean isIsFriend() {
		return IsFriend;
	}
	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}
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
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	
	
}
