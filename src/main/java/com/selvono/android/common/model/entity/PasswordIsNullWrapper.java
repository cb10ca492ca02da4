/*
 * Holds a boolean response, read through isResponse, that is false until set.
 */
package com.selvono.android.common.model.entity;

public class PasswordIsNullWrapper extends EntityWrapper {
	private boolean response;

	public boolean isResponse() {
		return response;
	}
	public void setResponse(boolean response) {
		this.response = response;
	}
}
