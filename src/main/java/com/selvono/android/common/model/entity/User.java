/*
 * Plain holder for a user's public profile: icon, nickname, sex, city and signature, each read and
 * written through its own getter and setter with no checks.
 */
package com.selvono.android.common.model.entity;

public class User {
	private String UserIcon;
	private String NickName;
	/**
	 * Sex is an int here, while UserDetail keeps it as a String, so copying between the two needs
	 * a conversion.
	 */
	private int Sex;
	private String City;
	private String Signature;

	public String getUserIcon() {
		return UserIcon;
	}
	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
}
