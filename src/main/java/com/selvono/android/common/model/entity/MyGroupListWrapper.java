/*
 * Carries a list of MyGroupEntity as its payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class MyGroupListWrapper extends EntityWrapper {
	private List<MyGroupEntity> response;
	public List<MyGroupEntity> getResponse() {
		return response;
	}
	public void setResponse(List<MyGroupEntity> response) {
		this.response = response;
	}

}
