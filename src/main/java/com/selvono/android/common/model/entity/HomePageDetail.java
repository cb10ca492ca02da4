/*
 * Carries one user's home page: the profile values, a friendship flag and the user's dynamics as a
 * list of DynamicDetail.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomePageDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int UserId;
	private String NickName;
	private String Icon;
	private int Sex;
	private String Signature;
	private double RegisterTime;
	private boolean IsFriends;
	/**
	 * Serializing a HomePageDetail also serializes every DynamicDetail in this list, so that type
	 * must be Serializable, or writing the object throws NotSerializableException.
	 */
	private List<DynamicDetail> Dynamics;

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
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public double getRegisterTime() {
		return RegisterTime;
	}
	public void setRegisterTime(double registerTime) {
		RegisterTime = registerTime;
	}
	/**
	 * Named isIsFriends after the field IsFriends; it reads false until set.
	 */
	public boolean isIsFriends() {
		return IsFriends;
	}
	public void setIsFriends(boolean isFriends) {
		IsFriends = isFriends;
	}
	public List<DynamicDetail> getDynamics() {
		return Dynamics;
	}
	public void setDynamics(List<DynamicDetail> dynamics) {
		Dynamics = dynamics;
	}
}
