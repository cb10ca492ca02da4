/*
 * Carries one UpdateEntity payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class UpdateWrapper extends EntityWrapper {
	private UpdateEntity response;

	public UpdateEntity getResponse() {
		return response;
	}

	public void setResponse(UpdateEntity response) {
		this.response = response;
	}
}
