/*
 * Holds one phone contact with its number, the user it matched and its state as userType; besides
 * phone, it keeps a list of numbers in phoneList.
 */
package com.selvono.android.common.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact, one per phone number, matched against the registered users.
 */
public class Contact {
	private long id;
	private String name;
	private String phone;
	/**
	 * Starts as an empty list, so getPhoneList returns null only after setPhoneList(null); the
	 * setter keeps the caller's list itself rather than a copy.
	 */
	private List<String> phoneList = new ArrayList<String>();
	private String nickName;
	private int userId;
	// 0: not registered, 1: a registered user, 2: already a friend
	private int userType;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public List<String> getPhoneList() {
		return phoneList;
	}
	public void setPhoneList(List<String> phoneList) {
		this.phoneList = phoneList;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * A new Contact reads 0 here, the first value listed beside the field, until some code sets
	 * it.
	 */
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
}
