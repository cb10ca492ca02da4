/*
 * Carries one ShareContent payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class ShareContentWrapper extends EntityWrapper {
	private ShareContent response;

	public ShareContent getResponse() {
		return response;
	}

	public void setResponse(ShareContent response) {
		this.response = response;
	}
}
