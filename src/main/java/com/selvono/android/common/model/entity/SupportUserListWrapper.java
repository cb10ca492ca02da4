/*
 * Carries one DynamicSupportUserNew payload. Its field has package access, so same-package code
 * may read it directly.
 */
package com.selvono.android.common.model.entity;

public class SupportUserListWrapper extends EntityWrapper {
	DynamicSupportUserNew response;

	public DynamicSupportUserNew getResponse() {
		return response;
	}

	public void setResponse(DynamicSupportUserNew response) {
		this.response = response;
	}
}
