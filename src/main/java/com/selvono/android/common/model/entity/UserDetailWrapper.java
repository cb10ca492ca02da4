/*
 * Server answer whose response carries one UserDetail, with status and message in the meta it
 * inherits from EntityWrapper.
 */
package com.selvono.android.common.model.entity;

public class UserDetailWrapper extends EntityWrapper {
	private UserDetail response;

	public UserDetail getResponse() {
		return response;
	}
	public void setResponse(UserDetail response) {
		this.response = response;
	}
}
