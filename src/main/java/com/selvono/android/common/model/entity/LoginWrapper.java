/*
 * Holds one Login in response beside the inherited EntityWrapper members.
 */
package com.selvono.android.common.model.entity;

public class LoginWrapper extends EntityWrapper {
	private Login response;

	public Login getResponse() {
		return response;
	}
	public void setResponse(Login response) {
		this.response = response;
	}
}
