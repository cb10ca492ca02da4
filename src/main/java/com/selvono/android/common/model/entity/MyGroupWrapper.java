/*
 * Carries one MyGroupEntity payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class MyGroupWrapper extends EntityWrapper{
	private MyGroupEntity response;

	public MyGroupEntity getResponse() {
		return response;
	}

	public void setResponse(MyGroupEntity response) {
		this.response = response;
	}
	
}
