/*
 * Its int response defaults to 0, so a missing value looks the same as not signed in today.
 */
package com.selvono.android.common.model.entity;

/**
 * The response is the number of days signed in a row, 0 when not signed in today.
 */
public class SignResult extends EntityWrapper {
	private int response;

	public int getResponse() {
		return response;
	}
	public void setResponse(int response) {
		this.response = response;
	}
}
