/*
 * Holds a boolean response that reads false when never set, beside the inherited EntityWrapper
 * members.
 */
package com.selvono.android.common.model.entity;

public class ResultBooleanEntityWrapper extends EntityWrapper {
	private boolean response;

	public boolean getResponse() {
		return response;
	}
	public void setResponse(boolean response) {
		this.response = response;
	}
}
