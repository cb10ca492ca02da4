/*
 * Holds a String response that stays null until set.
 */
package com.selvono.android.common.model.entity;

public class StringResultEntityWrapper extends EntityWrapper {
	private String response;

	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
}
