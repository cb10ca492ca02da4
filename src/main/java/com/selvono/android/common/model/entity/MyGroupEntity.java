/*
 * Serializable record of one group. It holds the group's identity, name, icon and description, the
 * manager flag, counts, latest activity details, join and secrecy settings, and a list of
 * GroupUserEntity members. Each accessor reads or writes its field with no checks or derived
 * values. The count fields are stored as given and are not computed from Members.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 圈子ID */
	private int CircleId;
	private String CircleName;
	private String Icon;
	/** 描述 */
	private String Description;
	private boolean IsManager;
	private int UnAuditMemberCount;
	private int UserId;
	private String NickName;
	/**
	 * LastDynamicTime is a double, not a date type; no conversion happens here.
	 */
	private double LastDynamicTime;
	private String LastDynamicNick;
	private String LastDynamic;
	private int DynamicCount;
	private int TotalDynamicCount;
	/**
	 * MemberCount is independent of Members. Setting one leaves the other alone, so Members.size()
	 * can differ from it.
	 */
	private int MemberCount;
	/**
	 * IsJoin is an int, not a boolean, so values other than 1 and 0 pass through unchanged.
	 */
	private int IsJoin;  //是否可加入 1:可加入 0:不可
	/** 是否保密(邀请才可进入) **/
	private boolean IsSecret; 
	/**
	 * InviteType is a bare int with no check on its range.
	 */
	private int InviteType; 
	
	/**
	 * Members is null until setMembers is called; the setter stores the list reference it
	 * receives.
	 */
	private List<GroupUserEntity> Members;

	public String getCircleName() {
		return CircleName;
	}

	public void setCircleName(String circleName) {
		CircleName = circleName;
	}

	public int getCircleId() {
		return CircleId;
	}

	public void setCircleId(int circleId) {
		CircleId = circleId;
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

	public List<GroupUserEntity> getMembers() {
		return Members;
	}

	public void setMembers(List<GroupUserEntity> members) {
		Members = members;
	}

	/**
	 * Boolean accessors add an is prefix to names that already start with Is, giving isIsManager
	 * and isIsSecret.
	 */
	public boolean isIsManager() {
		return IsManager;
	}

	public void setIsManager(boolean isManager) {
		IsManager = isManager;
	}

	public int getUnAuditMemberCount() {
		return UnAuditMemberCount;
	}

	public void setUnAuditMemberCount(int unAuditMemberCount) {
		UnAuditMemberCount = unAuditMemberCount;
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

	public boolean isIsSecret() {
		return IsSecret;
	}

	public void setIsSecret(boolean isSecret) {
		IsSecret = isSecret;
	}

	public int getIsJoin() {
		return IsJoin;
	}

	public void setIsJoin(int isJoin) {
		IsJoin = isJoin;
	}

	public int getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(int memberCount) {
		MemberCount = memberCount;
	}

	public int getTotalDynamicCount() {
		return TotalDynamicCount;
	}

	public void setTotalDynamicCount(int totalDynamicCount) {
		TotalDynamicCount = totalDynamicCount;
	}

	public int getDynamicCount() {
		return DynamicCount;
	}

	public void setDynamicCount(int dynamicCount) {
		DynamicCount = dynamicCount;
	}

	public String getLastDynamic() {
		return LastDynamic;
	}

	public void setLastDynamic(String lastDynamic) {
		LastDynamic = lastDynamic;
	}

	public String getLastDynamicNick() {
		return LastDynamicNick;
	}

	public void setLastDynamicNick(String lastDynamicNick) {
		LastDynamicNick = lastDynamicNick;
	}

	public double getLastDynamicTime() {
		return LastDynamicTime;
	}

	public void setLastDynamicTime(double lastDynamicTime) {
		LastDynamicTime = lastDynamicTime;
	}

	public int getInviteType() {
		return InviteType;
	}

	public void setInviteType(int inviteType) {
		InviteType = inviteType;
	}
	
	

}
