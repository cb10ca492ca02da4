/*
 * Holds an Integer response, so an absent value stays null instead of reading as 0 points.
 */
package com.selvono.android.common.model.entity;

/**
 * The response is the points gained or spent by the exchange.
 */
public class DuiHuanResult extends EntityWrapper {
	private Integer response;

	public Integer getResponse() {
		return response;
	}
	public void setResponse(Integer response) {
		this.response = response;
	}
}
