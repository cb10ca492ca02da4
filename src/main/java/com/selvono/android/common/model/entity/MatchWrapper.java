/*
 * Holds a boolean response that reads false when it was never set.
 */
package com.selvono.android.common.model.entity;

public class MatchWrapper extends EntityWrapper {
	private boolean response;

	public boolean getResponse() {
		return response;
	}
	public void setResponse(boolean response) {
		this.response = response;
	}
}
