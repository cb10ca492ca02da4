/*
 * Serializable login result holding user ids, nickname, icon, phone, type codes, an expiration
 * value and two token strings, each behind a plain getter and setter.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class Login implements Serializable {
	private static final long serialVersionUID = 5260770072142536145L;
	private int UserId;
	private String NickName;
	private String Icon;
	private String Phone;
	private int UserType;
	private int EsfUserId;
	private int LoginType;
	/**
	 * ExpirationDate is kept as the raw string it was given; nothing here parses or compares it.
	 */
	private String ExpirationDate;
	/**
	 * Token and RongCloudToken are independent strings, so setting one leaves the other unchanged.
	 */
	private String Token;
	/**
	 * SelvonoUserId and EsfUserId are ints kept apart from UserId; nothing here links them.
	 */
	private int SelvonoUserId;
	private String RongCloudToken;
	
	public int getSelvonoUserId() {
		return SelvonoUserId;
	}

	public void setSelvonoUserId(int selvonoUserId) {
		SelvonoUserId = selvonoUserId;
	}

	public String getRongCloudToken() {
		return RongCloudToken;
	}

	public void setRongCloudToken(String rongCloudToken) {
		RongCloudToken = rongCloudToken;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getExpirationDate() {
		return ExpirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
	}

	/**
	 * getUserID and setUserID use a capital ID in their names but read and write the UserId field.
	 */
	public int getUserID() {
		return UserId;
	}

	public void setUserID(int userID) {
		UserId = userID;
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

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public int getLoginType() {
		return LoginType;
	}

	public void setLoginType(int loginType) {
		LoginType = loginType;
	}

	public int getEsfUserId() {
		return EsfUserId;
	}

	public void setEsfUserId(int esfUserId) {
		EsfUserId = esfUserId;
	}

}
