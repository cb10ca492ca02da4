/*
 * Server answer whose response is a single string, with status and message in the inherited meta.
 */
package com.selvono.android.common.model.entity;

/**
 * The response is the user's own invite code.
 */
public class VerifyInviteCode extends EntityWrapper {
	private String response;

	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
}
