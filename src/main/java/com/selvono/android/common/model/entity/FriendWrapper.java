/*
 * Carries a single Friend as its payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class FriendWrapper  extends EntityWrapper {
	private Friend response;

	public Friend getResponse() {
		return response;
	}

	public void setResponse(Friend response) {
		this.response = response;
	}
}
