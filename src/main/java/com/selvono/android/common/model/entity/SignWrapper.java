/*
 * Holds an int response that reads 0 when never set, beside the inherited EntityWrapper members.
 */
package com.selvono.android.common.model.entity;

/**
 * The response is the number of days signed in a row.
 */
public class SignWrapper extends EntityWrapper {
	private int response;

	public int getResponse() {
		return response;
	}
	public void setResponse(int response) {
		this.response = response;
	}
}
