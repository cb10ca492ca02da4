/*
 * Friend record holding one user's profile fields and relationship flags, mapped to a local table
 * through ORMLite annotations and Serializable so the whole object can be passed between
 * components. Only fields marked @DatabaseField are stored; the rest live only in memory. Every
 * accessor just reads or writes its field, with no checks or conversions.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Friend implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * UserID is the table's primary key, so the table holds at most one row per UserID value.
	 */
	@DatabaseField(id = true)
	private int UserID;   //好友用户ID
	@DatabaseField
	private String NickName;    //用户昵称
	@DatabaseField
	private String Icon;    //图标服务器路径
	@DatabaseField
	private String Phone;    //联系电话
	@DatabaseField
	private String Email;    //电子邮件
	@DatabaseField
	private String QQ;    //QQ
	@DatabaseField
	private String Sex;    //性别
	/**
	 * Birthday is kept as a double, not a date type; nothing here converts it.
	 */
	@DatabaseField
	private double Birthday;    //生日
	@DatabaseField
	private String Address;    //联系地址
	@DatabaseField
	private String Signature;    //心情
	@DatabaseField
	private String RemarkName;    //备注名称
	@DatabaseField
	private String Cover;
	@DatabaseField
	private boolean IsFriends;   //是否已是好友
	@DatabaseField
	private boolean IsBlacklist;   //是否黑名单
	/**
	 * myUserId is an ordinary column, not part of the key, so two rows cannot share a UserID even
	 * when their myUserId values differ.
	 */
	@DatabaseField
	private int myUserId;
	private boolean IsFriend;
	/**
	 * NickNamePinyin is not stored either; as a char it holds the zero character until
	 * setNickNamePinyin is called.
	 */
	private char NickNamePinyin;
	
	
	/**
	 * Reads the unsaved IsFriend field; isIsFriends reads the stored IsFriends field instead.
	 */
	public boolean isIsFriend() {
		return IsFriend;
	}
	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getMyUserId() {
		return myUserId;
	}
	public void setMyUserId(int myUserId) {
		this.myUserId = myUserId;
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
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public double getBirthday() {
		return Birthday;
	}
	public void setBirthday(double birthday) {
		Birthday = birthday;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public String getRemarkName() {
		return RemarkName;
	}
	public void setRemarkName(String remarkName) {
		RemarkName = remarkName;
	}
	public String getCover() {
		return Cover;
	}
	public void setCover(String cover) {
		Cover = cover;
	}
	public boolean isIsFriends() {
		return IsFriends;
	}
	public void setIsFriends(boolean isFriends) {
		IsFriends = isFriends;
	}
	public boolean isIsBlacklist() {
		return IsBlacklist;
	}
	public void setIsBlacklist(boolean isBlacklist) {
		IsBlacklist = isBlacklist;
	}
	public char getNickNamePinyin() {
		return NickNamePinyin;
	}
	public void setNickNamePinyin(char nickNamePinyin) {
		NickNamePinyin = nickNamePinyin;
	}
	
	
	
}
