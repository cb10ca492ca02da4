/*
 * Carries one SignScoreResult payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class SignScoreWrapper extends EntityWrapper {

	private SignScoreResult response;

	public SignScoreResult getResponse() {
		return response;
	}

	public void setResponse(SignScoreResult response) {
		this.response = response;
	}
	
	
}
