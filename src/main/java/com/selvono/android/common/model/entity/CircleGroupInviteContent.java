/*
 * Carries the pieces of a circle group invitation: the circle icon, a nickname, the member count,
 * a text and the invite URL. All of them are plain, unchecked values.
 */
package com.selvono.android.common.model.entity;

public class CircleGroupInviteContent {
	private String CircleIcon;
	private String NickName;
	private int MemberCount;
	private String Content;
	private String InviteUrl;

	public String getCircleIcon() {
		return CircleIcon;
	}
	public void setCircleIcon(String circleIcon) {
		CircleIcon = circleIcon;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	/**
	 * Reads 0 when the count was never set.
	 */
	public int getMemberCount() {
		return MemberCount;
	}
	public void setMemberCount(int memberCount) {
		MemberCount = memberCount;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getInviteUrl() {
		return InviteUrl;
	}
	public void setInviteUrl(String inviteUrl) {
		InviteUrl = inviteUrl;
	}
}
